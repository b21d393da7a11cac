/*
 * Lists purchase history rows and lets them be searched and opened. getView fills a recycled row
 * from a HistoryAnggota and attaches a click handler that opens one of two detail screens, chosen
 * by the session user's level. getFilter returns a filter that matches a text query against four
 * fields and swaps the adapter's list for the matches. The first filtering saves the current list
 * in orig, and every later query searches that saved list, so results never narrow cumulatively.
 */
package adapter;

import Session.User;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import models.HistoryAnggota;

import net.ixnezo.BTer.DetailBelanjaActivity;
import net.ixnezo.BTer.DetailOrderActivity;
import net.ixnezo.tbi.R;

public class HistoryBelanjaMemberAdapter extends BaseAdapter implements Filterable {

    Context context;
    /**
     * historyAnggotas is what the rows show and is replaced by filter results; orig stays null
     * until the first filtering, then holds the list seen at that moment.
     */
    ArrayList<HistoryAnggota> historyAnggotas, orig;
    Typeface fonts1,fonts2;
    User user;

    public HistoryBelanjaMemberAdapter(Context context, ArrayList<HistoryAnggota> historyAnggotas) {
        super();
        this.context = context;
        this.historyAnggotas = historyAnggotas;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return historyAnggotas.size();
    }

    @Override
    public Object getItem(int position) {
        return historyAnggotas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Both typefaces are created on every call, but only newly inflated rows receive them.
        fonts1 = Typeface.createFromAsset(context.getAssets(),  "fonts/MavenPro-Regular.ttf");
        fonts2 = Typeface.createFromAsset(context.getAssets(),  "fonts/Roboto-Bold.ttf");

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_history, null);

            holder = new ViewHolder();


            holder.image = convertView.findViewById(R.id.image);

            holder.anggota_name = convertView.findViewById(R.id.anggota_name);
            holder.id = convertView.findViewById(R.id.id);
            holder.program_name = convertView.findViewById(R.id.program_name);
            holder.program_code = convertView.findViewById(R.id.program_code);
            holder.qty = convertView.findViewById(R.id.qty);
            holder.perminggu = convertView.findViewById(R.id.perminggu);
            holder.total = convertView.findViewById(R.id.total);
            holder.item_list_parent = convertView.findViewById(R.id.item_list_parent);


            // Only the id, program name and program code get custom fonts; the other text views
            // keep the layout's font.
            holder.id.setTypeface(fonts2);
            holder.program_name.setTypeface(fonts2);
            holder.program_code.setTypeface(fonts1);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final HistoryAnggota historyanggota = (HistoryAnggota) getItem(position);

        // An empty image string shows the placeholder; cancelling first keeps a pending load for
        // the row's previous item from overwriting it.
        if (historyanggota.getImage().equals("")) {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.noimage);
        }
        else {
            Picasso.with(context).load(historyanggota.getImage()).fit().centerInside().into(holder.image);
        }

        // A new User is made on each bind and stored in the shared field; the click handler reads
        // that field when tapped, so it uses whichever User was created most recently.
        user = new User(context);


        holder.anggota_name.setText(historyanggota.getAnggota_name());
        holder.id.setText(historyanggota.getId());
        holder.program_name.setText(historyanggota.getProgram_name());
        holder.program_code.setText(historyanggota.getProgram_code());
        // Joining with "" passes a String, so setText does not treat a numeric quantity as a
        // string resource id.
        holder.qty.setText(""+historyanggota.getQty());
        holder.perminggu.setText(historyanggota.getBiaya_mingguan());
        holder.total.setText(historyanggota.getBiaya_total());



        // A new listener replaces the recycled row's old one, so a tap opens the item now bound to
        // this row, captured as historyanggota.
        holder.item_list_parent.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     // The level must equal "Anggota" exactly to open DetailOrderActivity; any
                     // other level opens DetailBelanjaActivity. Both receive the item under the
                     // "HistoryOrder" key, which requires HistoryAnggota to be Serializable or
                     // Parcelable.
                     if(user.getUser_Level().equals("Anggota")){
                         Intent i = new Intent(context, DetailOrderActivity.class);
                         i.putExtra("HistoryOrder", historyanggota);
                         context.startActivity(i);
                     }else{
                         Intent i = new Intent(context, DetailBelanjaActivity.class);
                         i.putExtra("HistoryOrder", historyanggota);
                         context.startActivity(i);
                     }


                 }
             }
        );

        return convertView;
    }

    private class ViewHolder {

        ImageView image;
        TextView anggota_name;
        TextView id;
        TextView program_name;
        TextView program_code;
        TextView perminggu;
        TextView qty,total;
        LinearLayout item_list_parent;
    }

    @Override
    public Filter getFilter() {
        return new Filter(){

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // From here on the rows come from the result list; the caller's original list is
                // reached only through orig on the next filtering.
                historyAnggotas = (ArrayList<HistoryAnggota>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<HistoryAnggota> FilteredArrList = new ArrayList<HistoryAnggota>();

                // Saving only when null makes this a one-time snapshot: after a query "ab" leaves
                // two rows, a query "a" still scans the full orig, not those two.
                if (orig == null) {
                    orig = historyAnggotas; // keeps the unfiltered data
                }

                // Only a non-null constraint produces filtered values
                if (constraint != null) {
                    if (orig != null) {
                        for (int i = 0; i < orig.size(); i++) {
                            String data = orig.get(i).getAnggota_name();
                            // A row matches if any of the four lowercased fields contains the
                            // lowercased constraint: "AB" and "ab" both match "ABC". An empty
                            // constraint matches every row.
                            if ((data.toLowerCase().contains(constraint.toString().toLowerCase()))||(orig.get(i).getProgram_name().toLowerCase().contains(constraint.toString().toLowerCase()))||(orig.get(i).getProgram_code().toLowerCase().contains(constraint.toString().toLowerCase()))||(orig.get(i).getId().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                                // Matching rows keep the order they have in orig.
                                FilteredArrList.add(orig.get(i));
                            }
                        }
                    }
                    // set the Filtered result to return
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

}
