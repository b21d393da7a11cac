/*
 * Fills a list with one row per DetailOrder, showing picture, title, description, unit price,
 * total and quantity. Rows are recycled through the view-holder pattern. A new row is inflated and
 * its widgets are stored in its tag, and later calls reuse that tag instead of searching the
 * layout again.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import models.DetailOrder;

import net.ixnezo.tbi.R;

public class DetailOrderAdapter extends BaseAdapter {
    Context context;
    Typeface fonts1, fonts2;
    ArrayList<DetailOrder> bean;
    /**
     * Caches the widgets of one list_detail row and is kept as that row's tag.
     */
    private class ViewHolder {
        ImageView image, plus, min;
        TextView title, discription, price, price_total, qty;
    }

    public DetailOrderAdapter(Context context, ArrayList<DetailOrder> bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The font is loaded from assets on every call, but it is applied only when a row is first
        // inflated, since reused rows keep their typeface.
        fonts1 = Typeface.createFromAsset(context.getAssets(), "fonts/MavenPro-Regular.ttf");
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // attached. Otherwise the holder is taken back from the tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.image 	= convertView.findViewById(R.id.image);
            viewHolder.title 	= convertView.findViewById(R.id.title);
            viewHolder.discription 	= convertView.findViewById(R.id.description);
            viewHolder.price 	= convertView.findViewById(R.id.price);
            viewHolder.price_total 	= convertView.findViewById(R.id.price_total);
            viewHolder.qty		= convertView.findViewById(R.id.qty);
            viewHolder.title.setTypeface(fonts1);
            viewHolder.discription.setTypeface(fonts1);
            viewHolder.qty.setTypeface(fonts1);
            viewHolder.price.setTypeface(fonts1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DetailOrder beanPt = (DetailOrder) getItem(position);
        // An empty image string shows noimage after cancelling any pending load for this recycled
        // view, so an older picture can't land on the row later.
        if(beanPt.getImage().equals("")){
            Picasso.with(context).cancelRequest(viewHolder.image);
            viewHolder.image.setImageResource(R.drawable.noimage);
        }else{
            Picasso.with(context).load(beanPt.getImage()).fit().centerInside().into(viewHolder.image);
        }
        viewHolder.title.setText(beanPt.getTitle());
        viewHolder.discription.setText(beanPt.getDiscription());
        viewHolder.price.setText(beanPt.getPrice());
        viewHolder.price_total.setText("Total :" + beanPt.getPrice_total());
        // Adding an empty string turns the quantity into text so that setText takes a
        // CharSequence. An int passed directly would be treated as a string resource id.
        viewHolder.qty.setText(beanPt.getQty() + "");
        return convertView;
    }


}
