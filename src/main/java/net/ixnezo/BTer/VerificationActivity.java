/*
 * Shows the cart it receives as JSON, keeps only items with a positive quantity, totals them and
 * lets the user go on to CheckoutActivity. onCreate parses the Cart extra into Products and copies
 * the kept items into a VerificationProducts list shared with the RecyclerView adapter. It sums
 * price × quantity into Total. A local "verification-cart" broadcast makes mMessageReceiver re-sum
 * that same list and re-serialize it into cart, so changes made to the shared list reach both the
 * shown total and what checkout receives. The receiver is registered at the end of onCreate and
 * unregistered in onDestroy.
 */
package net.ixnezo.BTer;

import Session.User;

import adapter.VerificationCartRecyclerViewAdapter;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import customfonts.MyTextView;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import models.Paket;
import models.Products;
import models.Referral;
import models.VerificationProducts;

public class VerificationActivity extends AppCompatActivity implements View.OnClickListener {
    Paket paket;
    User user;
    /**
     * Holds the cart as JSON: first the Products JSON from the intent, and after any broadcast the
     * serialized VerificationProducts list.
     */
    String cart;
    /**
     * A boxed sum in currency units; onClick unboxes it for the comparison with 0.
     */
    Double Total;
    Referral anggota;
    MyTextView total,konfirmasi,minggu,nama_anggota,alamat_anggota;
    LinearLayout anggotalist;
    private RecyclerView listview;
    private GridLayoutManager lLayout;
    /**
     * The adapter holds this same list object, and the receiver reads it again to recompute the
     * total.
     */
    private ArrayList<VerificationProducts> Verificationproducts;
    private VerificationCartRecyclerViewAdapter verificationcartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String title = getString(R.string.app_name);
            Bitmap iconimg = BitmapFactory.decodeResource(getResources(), R.drawable.logoputih);
            Resources res = getResources();
            int color = res.getColor(R.color.ijo_tua);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(title, iconimg, color);
            setTaskDescription(taskDescription);
        }

        cart        = getIntent().getStringExtra("Cart");
        paket           = getIntent().getParcelableExtra("Paket");
        // Read under the lowercase key "anggota"; when it is absent the field stays null and
        // placeholder texts are shown.
        anggota         = getIntent().getParcelableExtra("anggota");
        user            = new User(this);

        //Cart
        Log.d("ContentValues", "Ambil data berhasil : " + cart);
        Gson gson       = new Gson();
        Type type       = new TypeToken<List<Products>>() {}.getType();
        // Gson returns null for a null or empty string, and the loop below would then throw.
        List<Products> productList = gson.fromJson(cart, type);
        Verificationproducts = new ArrayList<VerificationProducts>();

        Total = 0D;
        for(Products p: productList)
        {
            // Items with zero or negative quantity are left out of both the list and the total.
            // Example: price "15000" with quantity 2 adds 30000, and quantity 0 adds nothing.
            if(p.getQuantity() > 0)
            {
                VerificationProducts verprod = new VerificationProducts(p.getId(), p.getName(), p.getQuantity(),p.getPrice(),p.getImage(),p.getDescription());
                Verificationproducts.add(verprod);
                // Prices are strings parsed per item, so a non-numeric price throws
                // NumberFormatException.
                Double price = Double.parseDouble(p.getPrice());
                Double count = Double.valueOf(p.getQuantity());
                Total += (price * count);
            }
        }
        listview = findViewById(R.id.recycler_view);
        listview.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        lLayout = new GridLayoutManager(VerificationActivity.this, 1);
        listview.setLayoutManager(lLayout);
        total = findViewById(R.id.total2);
        minggu = findViewById(R.id.minggu);

        // Formats the total as Indonesian rupiah; the receiver uses the same formatter.
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
        // The week count comes from the package quantity, so paket must be present.
        minggu.setText(String.valueOf(paket.getQty()));
        total.setText(nf.format(Total));

        verificationcartAdapter =  new VerificationCartRecyclerViewAdapter(VerificationActivity.this, Verificationproducts);
        listview.setAdapter(verificationcartAdapter);
        verificationcartAdapter.notifyDataSetChanged();

        konfirmasi = findViewById(R.id.konfirmasi);
        konfirmasi.setOnClickListener(this);

        nama_anggota    = findViewById(R.id.nama_anggota);
        alamat_anggota  = findViewById(R.id.alamat_anggota);
        anggotalist     = findViewById(R.id.anggota_linear);
        anggotalist.setOnClickListener(this);
        if(anggota != null) {
            nama_anggota.setText(anggota.getName());
            alamat_anggota.setText(anggota.getAddress());
        }
        else
        {
            nama_anggota.setText("Pilih Nama Anggota");
            alamat_anggota.setText("Alamat Anggota");
        }

        // Registered only after total and the list exist, because the receiver uses both.
        LocalBroadcastManager.getInstance(VerificationActivity.this).registerReceiver(mMessageReceiver,
                new IntentFilter("verification-cart"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.konfirmasi :
                Intent cartIntent = new Intent(this, CheckoutActivity.class);
                cartIntent.putExtra("Paket",paket);
                cartIntent.putExtra("Cart",cart);
                // A total of 0 means no item had a positive quantity, or all prices were zero, so
                // checkout is blocked.
                if(Total == 0)
                {
                    Toast.makeText(this, "Keranjang Belanja Kosong",Toast.LENGTH_SHORT).show();
                }
                else {
                    startActivity(cartIntent);
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving. "Ya" opens MainActivity and finishes this screen, and "Tidak"
        // changes nothing; super is never called, so back alone never closes the screen.
        new AlertDialog.Builder(this)
                .setTitle("Yakin ingin membatalkan Belanja ?")
                .setMessage("Daftar belanja yang telah dipilih akan dihapus dari keranjang belanja anda.")
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent cartIntent = new Intent(VerificationActivity.this, MainActivity.class);
                        startActivity(cartIntent);
                        finish();
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so no broadcast reaches this
        // receiver once the screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; the broadcast only signals that the total should
            // be recomputed from the shared list.
            Total = 0D;
            for(VerificationProducts p : Verificationproducts) {
                if(p.getQuantity() > 0)
                {
                    Double price  = Double.parseDouble(p.getPrice());
                    Double count  = Double.valueOf(p.getQuantity());
                    Total += (price * count);
                }
            }
            NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
            total.setText(nf.format(Total));

            Gson gson       = new Gson();
            // The new JSON has the fields of VerificationProducts and holds only the items kept in
            // onCreate.
            cart            = gson.toJson(Verificationproducts);
        }
    };
}
