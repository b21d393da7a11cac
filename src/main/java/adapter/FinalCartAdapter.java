/*
 * Shows FinalCart items as list rows with an image, title, description, price and quantity.
 * getView reuses an inflated row through a ViewHolder kept in the row's tag, then fills it from
 * the item at that position. Images load asynchronously through Picasso, and the price string is
 * parsed and shown as currency. The constructor stores the caller's list rather than a copy, so
 * the caller's edits appear after notifyDataSetChanged.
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import models.FinalCart;

import net.ixnezo.tbi.R;

public class FinalCartAdapter extends BaseAdapter {

    Context context;
    ArrayList<FinalCart> bean;
    Typeface fonts1,fonts2;

    public FinalCartAdapter(Context context, ArrayList<FinalCart> bean) {
        super();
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
        // The position doubles as the row id, so an id names the same item only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // The typeface is built on every call but applied only when a row is first inflated below;
        // a recycled row keeps the fonts it got then.
        fonts1 = Typeface.createFromAsset(context.getAssets(),  "fonts/MavenPro-Regular.ttf");

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list, null);

            holder = new ViewHolder();


                holder.image = convertView.findViewById(R.id.image);

            holder.title = convertView.findViewById(R.id.title);
            holder.discription = convertView.findViewById(R.id.description);
            holder.price = convertView.findViewById(R.id.price);
            holder.qty = convertView.findViewById(R.id.qty);

            holder.title.setTypeface(fonts1);
            holder.discription.setTypeface(fonts1);
            holder.qty.setTypeface(fonts1);
            holder.price.setTypeface(fonts1);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }




        FinalCart menu = (FinalCart) getItem(position);

        // The image string must be non-null; an empty one means the item has no picture.
        if (menu.getImage().equals("")) {
            // Cancelling first keeps a load still pending for the recycled row's previous item
            // from replacing the placeholder later.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.noimage);
        }
        else {
            Picasso.with(context).load(menu.getImage()).fit().centerInside().into(holder.image);
        }

        holder.title.setText(menu.getTitle());
        holder.discription.setText(menu.getDiscription());
        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));

        // The price must parse as a double, or parseDouble throws NumberFormatException; the
        // Indonesian locale supplies the currency symbol and separators.
        holder.price.setText(formatter.format(Double.parseDouble(menu.getPrice())));
        // Joining with "" hands setText a String, so a numeric quantity is shown as text instead
        // of being looked up as a resource id.
        holder.qty.setText("" + menu.getQty());




        return convertView;
    }

    private class ViewHolder {
        ImageView image,min,plus;
        TextView title;
        TextView discription;
        TextView price,qty;

    }

}
