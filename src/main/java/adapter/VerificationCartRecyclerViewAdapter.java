/*
 * Shows products under verification in a RecyclerView and lets each quantity be stepped up or
 * down. Binding fills title, image, price, description and a zero-padded quantity. The plus and
 * minus buttons change the quantity stored on the item, redraw it, then broadcast the item's
 * details with the new quantity under the local action "verification-cart" for a receiver
 * elsewhere in the app. The caller's list and items are used as given, so quantity changes show
 * there too.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import models.VerificationProducts;

import net.ixnezo.tbi.R;

public class VerificationCartRecyclerViewAdapter extends RecyclerView.Adapter<VerificationCartRecyclerViewHolders> {

    private List<VerificationProducts> itemList;

    private Context context;
    /**
     * Scratch text for the padded quantity, rewritten before each use; it carries nothing between
     * rows.
     */
    String qty;

    public VerificationCartRecyclerViewAdapter(Context context, List<VerificationProducts> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public VerificationCartRecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_verification, parent, false);
        return new VerificationCartRecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(final VerificationCartRecyclerViewHolders holder, final int position) {

        // The item is read at the holder's adapter position, not the position argument; the
        // listeners below do the same at tap time, so a tap acts on whatever item the holder shows
        // then.
        VerificationProducts verificationproducts = itemList.get(holder.getAdapterPosition());

        holder.title.setText(itemList.get(holder.getAdapterPosition()).getName());

        if (itemList.get(holder.getAdapterPosition()).getImage().equals("")) {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.noimage);
        }
        else {
            Picasso.with(context).load(itemList.get(holder.getAdapterPosition()).getImage()).fit().centerInside().into(holder.image);
        }

        holder.price.setText(itemList.get(holder.getAdapterPosition()).getPrice());
        holder.description.setText(itemList.get(holder.getAdapterPosition()).getDescription());

        // Quantities up to 9 get a leading zero: 7 becomes "07" and 0 becomes "00", while 12 stays
        // "12".
        if(itemList.get(holder.getAdapterPosition()).getQuantity()>9){
            qty = String.valueOf(itemList.get(holder.getAdapterPosition()).getQuantity());
        }else{
            qty = "0"+itemList.get(holder.getAdapterPosition()).getQuantity();
        }

        holder.qty.setText(qty);

        // Listeners are set on every bind, replacing any left from an earlier bind of this holder.
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int val=itemList.get(holder.getAdapterPosition()).getQuantity();

                itemList.get(holder.getAdapterPosition()).setQuantity(val + 1);

                if(itemList.get(holder.getAdapterPosition()).getQuantity()>9){
                    qty = String.valueOf(itemList.get(holder.getAdapterPosition()).getQuantity());
                }else{
                    qty = "0"+itemList.get(holder.getAdapterPosition()).getQuantity();
                }

                holder.qty.setText(qty);

                Intent i = new Intent("verification-cart");
                // idx holds val + 1 as text, so the broadcast carries the quantity just stored: 4
                // after a tap on 3.
                String idx = String.valueOf(val + 1);
                i.putExtra("description", itemList.get(holder.getAdapterPosition()).getDescription());
                i.putExtra("image", itemList.get(holder.getAdapterPosition()).getImage());
                i.putExtra("price", itemList.get(holder.getAdapterPosition()).getPrice());
                i.putExtra("id", itemList.get(holder.getAdapterPosition()).getId());
                i.putExtra("quantity", idx);
                i.putExtra("item", itemList.get(holder.getAdapterPosition()).getName());
                // LocalBroadcastManager delivers only to receivers registered in this app's
                // process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(i);
            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int val=itemList.get(holder.getAdapterPosition()).getQuantity();
                // At zero a tap changes nothing, redraws nothing and sends no broadcast, so these
                // buttons never take a quantity below 0.
                if(val>0) {
                    itemList.get(holder.getAdapterPosition()).setQuantity(val - 1);

                    if(itemList.get(holder.getAdapterPosition()).getQuantity()>9){
                        qty = String.valueOf(itemList.get(holder.getAdapterPosition()).getQuantity());
                    }else{
                        qty = "0"+itemList.get(holder.getAdapterPosition()).getQuantity();
                    }

                    holder.qty.setText(qty);
                    String idx = String.valueOf(val-1);
                    Intent i = new Intent("verification-cart");
                    i.putExtra("description", itemList.get(holder.getAdapterPosition()).getDescription());
                    i.putExtra("image", itemList.get(holder.getAdapterPosition()).getImage());
                    i.putExtra("price", itemList.get(holder.getAdapterPosition()).getPrice());
                    i.putExtra("id", itemList.get(holder.getAdapterPosition()).getId());
                    i.putExtra("quantity", idx);
                    i.putExtra("item", itemList.get(holder.getAdapterPosition()).getName());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
