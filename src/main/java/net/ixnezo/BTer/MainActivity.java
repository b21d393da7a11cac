/*
 * Home screen. onCreate loads the packages of the user's branch into pakets and the spinner.
 * Choosing a spinner entry sets paket and calls produk, which loads that package's products into a
 * CartRecyclerViewAdapter and empties the cart. While the activity is resumed, the rows' local
 * broadcasts update cart through mMessageReceiver. The cart button sends cart as JSON, with paket,
 * to VerificationActivity, and the options menu opens the other screens. The service built in
 * onCreate is shared with produk. Spinner positions index pakets because both are filled in the
 * same order.
 */
package net.ixnezo.BTer;

import Interface.ApiService;

import Session.User;

import adapter.CartRecyclerViewAdapter;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import models.Paket;
import models.Product;
import models.Products;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Home screen: the packages of the user's branch, the products of the chosen one with +/- buttons,
 * and the cart built from their "custom-message" broadcasts.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    User user;
    ApiService service;
    Spinner spinner_paket;
    RecyclerView recyclerView;
    Button keranjang;
    /**
     * Filled in the same order as the spinner titles, so a spinner position is also an index into
     * this list.
     */
    ArrayList<Paket> pakets = new ArrayList<>();
    ArrayList<Product> products;
    /**
     * Holds at most one Products per product id. It is replaced by a new empty list each time a
     * package's products load.
     */
    ArrayList<Products> cart = new ArrayList<>();
    /**
     * Stays null until the spinner reports a selection, which is why onClick checks it.
     */
    Paket paket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String appName = getString(R.string.app_name);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.logoputih);
            int color = getResources().getColor(R.color.ijo_tua);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(appName, bitmap, color);
            setTaskDescription(taskDescription);
        }

        user = new User(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Replaces the toolbar's overflow icon with the app's menu drawable.
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu));

        spinner_paket = findViewById(R.id.spinner_paket);
        recyclerView = findViewById(R.id.recycler_view);
        // A grid with a span count of 1 lays the products out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        keranjang = findViewById(R.id.btn_keranjang);
        keranjang.setOnClickListener(this);

        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.shop.example/")
                .client(client)
                .build();
        service = retrofit.create(ApiService.class);
        // Packages are requested for the signed-in user's branch, taken from the session store.
        service.get_paket(user.getUser_Cabang(), User.LOCK, User.PAKET_API).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("ContentValues", "Ambil data berhasil : " + response.body());
                JsonObject result = response.body();
                if (result != null && result.getAsJsonPrimitive("status").getAsInt() == 1) {
                    ArrayList<String> titles = new ArrayList<>();
                    // pakets is appended to, not cleared, and titles grows in step with it, so
                    // each title's position matches its Paket.
                    for (JsonElement element : result.getAsJsonArray("info")) {
                        JsonObject obj = element.getAsJsonObject();
                        pakets.add(new Paket(obj.get("ID").getAsString(), obj.get("Code").getAsString(),
                                obj.get("Name").getAsString(), obj.get("Minggu").getAsInt()));
                        titles.add(obj.get("Name").getAsString());
                    }
                    // Once the adapter is set, the spinner reports its first position to the
                    // listener below, which loads that package's products.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_spinner_item, titles);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_paket.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("ContentValues", "Ambil data gagal : " + t.getMessage());
            }
        });
        // Retrofit delivers answers on the main thread after onCreate returns, so this listener is
        // in place before the spinner gets its adapter.
        spinner_paket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // For example, position 2 picks the third Paket of the answer, which had the third
                // title.
                paket = pakets.get(position);
                produk();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Only the home in front takes in the +/- of its rows: one left beneath another hears nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("custom-message"));
    }

    /**
     * Shows the chosen package's products and starts a new, empty cart for it.
     */
    private void produk() {
        // paket must already be set. The call uses the service built in onCreate.
        service.get_produk(paket.getId(), User.LOCK, User.PRODUK_API).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("ContentValues", "Ambil data berhasil : " + response.body());
                JsonObject result = response.body();
                if (result != null && result.getAsJsonPrimitive("status").getAsInt() == 1) {
                    // Both lists are replaced only on a status-1 answer. Choosing even the same
                    // package again empties the cart, while a failed answer keeps the old products
                    // and cart.
                    products = new ArrayList<>();
                    cart = new ArrayList<>();
                    for (JsonElement element : result.getAsJsonArray("info")) {
                        JsonObject obj = element.getAsJsonObject();
                        products.add(new Product(obj.get("ID").getAsString(), obj.get("Name").getAsString(),
                                obj.get("Price").getAsString(), obj.get("Picture").getAsString(),
                                obj.get("Description").getAsString()));
                    }
                    recyclerView.setAdapter(new CartRecyclerViewAdapter(MainActivity.this, products));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("ContentValues", "Ambil data gagal : " + t.getMessage());
            }
        });
    }

    /**
     * Keeps one cart line per product id with the quantity last announced for it.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast must carry "id" and a decimal "quantity" string. The other extras
            // are read only when the id is new.
            String id = intent.getStringExtra("id");
            int quantity = Integer.parseInt(intent.getStringExtra("quantity"));
            // An id already in the cart only has its quantity replaced. For example, broadcasts of
            // 1 and then 3 for the same id leave one line with quantity 3, and a quantity of 0
            // keeps the line at 0.
            for (Products p : cart) {
                if (p.getId().equals(id)) {
                    p.setQuantity(quantity);
                    return;
                }
            }
            // The first broadcast for an id adds its line, built from all the extras.
            cart.add(new Products(id, intent.getStringExtra("item"), quantity, intent.getStringExtra("price"),
                    intent.getStringExtra("image"), intent.getStringExtra("description")));
        }
    };

    @Override
    public void onClick(View view) {
        // A tap before any package is selected does nothing. An empty cart is still sent, as the
        // JSON text "[]".
        if (view.getId() == R.id.btn_keranjang && paket != null) {
            Intent intent = new Intent(this, VerificationActivity.class);
            intent.putExtra("Cart", new Gson().toJson(cart));
            intent.putExtra("Paket", paket);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item opens its screen and returns true to mark the event handled. Other items
        // go to the default handling.
        switch (item.getItemId()) {
            case R.id.menu_history:
                startActivity(new Intent(this, HistoryBelanjaMemberActivity.class));
                return true;
            case R.id.menu_informasi:
                startActivity(new Intent(this, InformasiBelanjaActivity.class));
                return true;
            case R.id.menu_anggota:
                startActivity(new Intent(this, NewMemberActivity.class));
                return true;
            case R.id.menu_agensi:
                startActivity(new Intent(this, DaftarAgensiActivity.class));
                return true;
            case R.id.menu_pengaturan:
                startActivity(new Intent(this, PengaturanActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so the receiver is never
        // registered twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }
}
