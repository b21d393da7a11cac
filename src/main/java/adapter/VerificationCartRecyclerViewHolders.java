/*
 * Caches the views of one verification row, namely title, quantity, description, price, picture
 * and the plus and minus buttons, so the adapter can fill them without repeated lookups.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixnezo.tbi.R;

public class VerificationCartRecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView title,qty,description;
    public ImageView image,plus,minus;
    public TextView price;

    public VerificationCartRecyclerViewHolders(View itemView) {
        super(itemView);
        // Taps on the row reach onClick below, whose empty body makes them do nothing; the plus
        // and minus buttons get their own listeners from the adapter.
        itemView.setOnClickListener(this);

        title = itemView.findViewById(R.id.title);
        image = itemView.findViewById(R.id.image);
        price = itemView.findViewById(R.id.price);
        plus = itemView.findViewById(R.id.plus);
        minus = itemView.findViewById(R.id.minus);
        qty = itemView.findViewById(R.id.qty);
        description = itemView.findViewById(R.id.description);
    }

    @Override
    public void onClick(View view) {

    }
}
