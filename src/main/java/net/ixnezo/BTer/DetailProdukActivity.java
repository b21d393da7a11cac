/*
 * Displays one product handed over as a serialized Product extra. The photo comes either from a
 * remote address through Picasso or from a local placeholder. The title, price text and
 * description are copied into their views. The only network traffic is the image load.
 */
package net.ixnezo.BTer;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import models.Product;

/**
 * One product, passed as the "Product" extra: photo, title, price and description.
 */
public class DetailProdukActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_produk);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String appName = getString(R.string.app_name);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.logoputih);
            int color = getResources().getColor(R.color.ijo_tua);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(appName, bitmap, color);
            setTaskDescription(taskDescription);
        }

        // The activity must be started with a Product under "Product", because every line below
        // reads from it.
        Product product = (Product) getIntent().getSerializableExtra("Product");
        ImageView image = findViewById(R.id.image);
        // An empty image string shows the local placeholder.
        if (product.getImage().equals("")) {
            image.setImageResource(R.drawable.noimage);
        } else {
            // Picasso loads the address asynchronously. fit() scales the image to the view's
            // measured size, and centerInside() keeps the whole picture visible inside it.
            Picasso.with(this).load(product.getImage()).fit().centerInside().into(image);
        }
        ((TextView) findViewById(R.id.title)).setText(product.getTitle());
        ((TextView) findViewById(R.id.price)).setText(product.getPriceText());
        ((TextView) findViewById(R.id.description)).setText(product.getDescription());
    }
}
