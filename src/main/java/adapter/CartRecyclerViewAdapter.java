/*
 * Shows products as cards with title, price, description and picture, and lets the user change
 * each product's quantity with plus and minus buttons. A change updates the Product in the shared
 * list and the visible count. It then sends a local broadcast with action custom-message carrying
 * the product's fields, so any receiver registered for that action can follow the cart. Tapping
 * the picture opens the product detail screen.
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

import models.Product;

import net.ixnezo.BTer.DetailProdukActivity;
import net.ixnezo.tbi.R;

/**
 * The list is held by reference, so quantity changes made here are visible to whoever passed it
 * in.
 */
public class CartRecyclerViewAdapter extends RecyclerView
        .Adapter<CartRecyclerViewHolders> {

    private List<Product> itemList;
    private Context context;


    public CartRecyclerViewAdapter(Context context, List<Product> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public CartRecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_list, parent, false);
        return new CartRecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(final CartRecyclerViewHolders holder, int position) {

        // The row is read at getAdapterPosition, not at the position argument. product is captured
        // once for the picture click, while the plus and minus handlers look the row up again on
        // each tap.
        final int id = holder.getAdapterPosition();
        final Product product = itemList.get(id);


        holder.title.setText(itemList.get(id).getTitle());
        // An empty image string shows the noimage drawable. Cancelling first stops an earlier
        // Picasso load for this view from replacing that drawable later.
        if(itemList.get(id).getImage().equals("")){
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.noimage);
        }else{
            Picasso.with(context).load(itemList.get(id).getImage()).fit().centerInside().into(holder.image);
        }




        holder.txtPrice.setText(itemList.get(id).getPriceText());
        holder.description_small.setText(itemList.get(id).getDescription());

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailProdukActivity.class);
                // putExtra accepts the Product only because Product is Parcelable or Serializable.
                intent.putExtra("Product", product);
                context.startActivity(intent);

            }
        });
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap reads the current quantity, adds one and writes it back. For example, 2
                // becomes 3, and the broadcast carries quantity as the string 3.
                int quantity = itemList.get(holder.getAdapterPosition()).getQuantity();
                int total = quantity + 1;
                itemList.get(holder.getAdapterPosition()).setQuantity(total);
                holder.quantityTxt.setText(total + "");
                Intent intent = new Intent("custom-message");

                String total_string = String.valueOf(total);

                intent.putExtra("description", itemList.get(holder.getAdapterPosition()).getDescription());
                intent.putExtra("image", itemList.get(holder.getAdapterPosition()).getImage());
                intent.putExtra("price", itemList.get(holder.getAdapterPosition()).getPrice());
                intent.putExtra("id", itemList.get(holder.getAdapterPosition()).getId());
                intent.putExtra("quantity", total_string);
                intent.putExtra("item", itemList.get(holder.getAdapterPosition()).getTitle());

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                int quantity = itemList.get(holder.getAdapterPosition()).getQuantity();
                // Minus does nothing at zero, so quantity never drops below 0 here. A quantity of
                // 1 becomes 0 and is broadcast, while a tap at 0 sends nothing.
                if (quantity > 0) {
                    int total = quantity - 1;

                    itemList.get(holder.getAdapterPosition()).setQuantity(total);

                    holder.quantityTxt.setText(total + "");

                    String total_string = String.valueOf(total);

                    Intent intent = new Intent("custom-message");
                    intent.putExtra("description", itemList.get(holder.getAdapterPosition()).getDescription());
                    intent.putExtra("image", itemList.get(holder.getAdapterPosition()).getImage());
                    intent.putExtra("price", itemList.get(holder.getAdapterPosition()).getPrice());
                    intent.putExtra("id", itemList.get(holder.getAdapterPosition()).getId());
                    intent.putExtra("quantity", total_string);
                    intent.putExtra("item", itemList.get(holder.getAdapterPosition()).getTitle());

                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
    @Override
    public long getItemId(int position){
        return position;
    }

    /**
     * Returning the position as the view type gives every row its own type, so a holder made for
     * one position is never recycled into another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
