/*
 * Lists referral contacts with a picture, name, address and phone number, and supports text
 * search. getView fills a recycled row from a Referral, loading the item's image string through
 * Picasso when it is non-empty and otherwise showing an icon picked by the referral's level.
 * getFilter matches a query against name, address and phone in the list saved at the first
 * filtering, and replaces the displayed list with the matches.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import models.Referral;

import net.ixnezo.tbi.R;

public class ReferralAdapter extends BaseAdapter implements Filterable {

    Context context;
    /**
     * referrals backs the rows and is swapped for filter results; orig holds the list captured at
     * the first filtering and is what every later query scans.
     */
    ArrayList<Referral> referrals, orig;
    Typeface fonts1,fonts2;

    public ReferralAdapter(Context context, ArrayList<Referral> referrals) {
        super();
        this.context = context;
        this.referrals = referrals;
    }

    @Override
    public int getCount() {
        return referrals.size();
    }

    @Override
    public Object getItem(int position) {
        return referrals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rebuilt on every call, yet applied only to rows inflated in this call.
        fonts1 = Typeface.createFromAsset(context.getAssets(),  "fonts/MavenPro-Regular.ttf");

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_referral, null);

            holder = new ViewHolder();


                holder.image = convertView.findViewById(R.id.image);

            holder.name = convertView.findViewById(R.id.name);
            holder.address = convertView.findViewById(R.id.address);
            holder.telp = convertView.findViewById(R.id.telp);

            holder.name.setTypeface(fonts1);
            holder.address.setTypeface(fonts1);
            holder.telp.setTypeface(fonts1);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }




        Referral menu = (Referral) getItem(position);

        if (menu.getImage().equals("")) {
            // Cancelling first keeps a pending load for the row's previous item from overwriting
            // the icon chosen below.
            Picasso.with(context).cancelRequest(holder.image);
            // The level match is exact and case-sensitive: "Agensi Manager" gets agmanager, while
            // "agensi" or any unlisted level falls back to noimage.
            if(menu.getLevel().equals("Anggota")){
                holder.image.setImageResource(R.drawable.customer);
            }else if(menu.getLevel().equals("Agensi")){
                holder.image.setImageResource(R.drawable.agensi);
            }else if(menu.getLevel().equals("Agensi Qualified")){
                holder.image.setImageResource(R.drawable.agqualified);
            }else if(menu.getLevel().equals("Agensi Manager")){
                holder.image.setImageResource(R.drawable.agmanager);
            }else{
                holder.image.setImageResource(R.drawable.noimage);
            }
        }
        else {
            Picasso.with(context).load(menu.getImage()).fit().centerInside().into(holder.image);
        }

        // Each bind overwrites all three texts, so a recycled row shows nothing left over from its
        // previous item.
        holder.name.setText(menu.getName());
        holder.address.setText(menu.getAddress());
        holder.telp.setText(menu.getTelp());




        return convertView;
    }

    private class ViewHolder {
        ImageView image,min;
        TextView name;
        TextView address;
        TextView telp;

    }

    @Override
    public Filter getFilter() {
        return new Filter(){

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // From now on the adapter shows the result list; the caller's list stays reachable
                // only as orig.
                referrals = (ArrayList<Referral>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<Referral> FilteredArrList = new ArrayList<Referral>();

                // Saved once, so a search for "jl" followed by one for "j" both scan the full list
                // instead of the previous results.
                if (orig == null) {
                    orig = referrals; // keeps the unfiltered data
                }

                // Only a non-null constraint produces filtered values
                if (constraint != null) {
                    if (orig != null) {
                        for (int i = 0; i < orig.size(); i++) {
                            String data = orig.get(i).getName();
                            // A row matches if name, address or phone, lowercased, contains the
                            // lowercased constraint. An empty constraint keeps every row.
                            if ((data.toLowerCase().contains(constraint.toString().toLowerCase()))||(orig.get(i).getAddress().toLowerCase().contains(constraint.toString().toLowerCase()))||(orig.get(i).getTelp().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                                // Matches keep the order they have in orig.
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
