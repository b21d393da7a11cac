/*
 * Looks up each row widget once, so the cart adapter can bind text, the picture, and the plus and
 * minus handlers straight to fields.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixnezo.tbi.R;

/**
 * Holds the views of one card_view_list row.
 */
public class CartRecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener{

    public TextView title;
    public ImageView image;
    public ImageView plus;
    public TextView txtPrice;
    public TextView quantityTxt;
    public ImageView minus;
    public TextView description_small;

    public CartRecyclerViewHolders(View itemView) {
        super(itemView);
        // The row registers itself as a click listener, but onClick is empty. Only the picture,
        // plus and minus listeners that the adapter sets react to taps.
        itemView.setOnClickListener(this);

        // The ids country_name and country_photo carry the product title and picture.
        title = itemView.findViewById(R.id.country_name);
        image = itemView.findViewById(R.id.country_photo);
        txtPrice = itemView.findViewById(R.id.txtPriceProduct);
        plus = itemView.findViewById(R.id.plus);
        minus = itemView.findViewById(R.id.minus);
        quantityTxt= itemView.findViewById(R.id.quantityTxt);
        description_small= itemView.findViewById(R.id.txtDescription);
    }

    @Override
    public void onClick(View view) {
    }
}
