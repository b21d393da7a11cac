/*
 * Reads the cart JSON and the package from its intent, keeps only lines with a quantity above
 * zero, and shows them with their rupiah total. It also loads the user's members from
 * list_referral into a filterable list. Tapping a member stores it in anggota and shows its name;
 * the checkout button hands the total, cart, package and member on to
 * UploadFormulirBelanjaActivity. The members arrive asynchronously, so referralAdapter stays null
 * until the reply is parsed.
 */
package net.ixnezo.BTer;

import Interface.ApiService;

import Session.User;

import adapter.FinalCartAdapter;
import adapter.ReferralAdapter;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import models.FinalCart;
import models.Paket;
import models.Products;
import models.Referral;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The cart's items with a quantity, their total, and the member the order is for, picked from the
 * members the user registered (list_referral) with a search box.
 */
public class CheckoutActivity extends AppCompatActivity implements View.OnClickListener {
    User user;
    Paket paket;
    /**
     * The raw JSON string is kept rather than the parsed list, so the next screen receives exactly
     * what this one got, zero-quantity lines included.
     */
    String cart;
    /**
     * Sum of price times quantity over the kept lines; it stays a Double and is passed on in its
     * string form.
     */
    Double Total;
    Referral anggota;
    ListView cartlist, referrallist;
    TextView total, nama_anggota;
    EditText search;
    Button lanjut;
    ReferralAdapter referralAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        // The recents-screen label, icon and colour need API 21, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String appName = getString(R.string.app_name);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.logoputih);
            int color = getResources().getColor(R.color.ijo_tua);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(appName, bitmap, color);
            setTaskDescription(taskDescription);
        }

        cart = getIntent().getStringExtra("Cart");
        paket = getIntent().getParcelableExtra("Paket");
        user = new User(this);

        // The cart is a JSON array of Products or of VerificationProducts; both have the same fields.
        List<Products> productList = new Gson().fromJson(cart, new TypeToken<List<Products>>() {}.getType());
        ArrayList<FinalCart> finalCarts = new ArrayList<>();
        // Reset before the loop. For example, lines priced "15000" x 2 and "5000" x 0 give
        // 30000.0, and the second line is left out of finalCarts.
        Total = 0D;
        for (Products p : productList) {
            if (p.getQuantity() > 0) {
                finalCarts.add(new FinalCart(p.getImage(), p.getName(), p.getDescription(), p.getPrice(), p.getQuantity()));
                // Each kept price must parse as a double or this line throws.
                Total += Double.parseDouble(p.getPrice()) * p.getQuantity();
            }
        }
        cartlist = findViewById(R.id.cart_listview);
        cartlist.setAdapter(new FinalCartAdapter(this, finalCarts));
        total = findViewById(R.id.total);
        // Formatted with the Indonesian locale, so the total is shown in rupiah.
        total.setText(NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(Total));

        nama_anggota = findViewById(R.id.nama_anggota);
        lanjut = findViewById(R.id.btn_checkout);
        lanjut.setOnClickListener(this);
        referrallist = findViewById(R.id.referral_listview);
        referrallist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter decides which member position i maps to, including while a search
                // filter is active; each tap replaces any member chosen earlier.
                anggota = (Referral) referralAdapter.getItem(i);
                nama_anggota.setText(anggota.getName());
            }
        });
        search = findViewById(R.id.etSearch);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter only exists once the members have been loaded
                if (referralAdapter != null) {
                    referralAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.member-store.example/")
                .client(client)
                .build();
        ApiService api = retrofit.create(ApiService.class);
        // Sends only the signed-in user's id with the fixed lock and API values; the reply comes
        // back on the main thread, where the adapter is created.
        api.list_referral(user.getUser_ID(), User.LOCK, User.REFERRAL_API).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("ContentValues", "Ambil data berhasil : " + response.body());
                JsonObject result = response.body();
                // A null body or a status other than 1 leaves the list empty and referralAdapter
                // null, so searching does nothing.
                if (result != null && result.getAsJsonPrimitive("status").getAsInt() == 1) {
                    ArrayList<Referral> referrals = new ArrayList<>();
                    for (JsonElement element : result.getAsJsonArray("info")) {
                        JsonObject obj = element.getAsJsonObject();
                        // Every entry in info must have all six keys; a missing key makes get
                        // return null, and getAsString then throws.
                        referrals.add(new Referral(obj.get("ID").getAsString(), obj.get("Name").getAsString(),
                                obj.get("Address").getAsString(), obj.get("Telp").getAsString(),
                                obj.get("Picture").getAsString(), obj.get("Level").getAsString()));
                    }
                    referralAdapter = new ReferralAdapter(CheckoutActivity.this, referrals);
                    referrallist.setAdapter(referralAdapter);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failures are only logged; the list stays empty and the button still leads on
                // without a member.
                Log.d("ContentValues", "Ambil data gagal : " + t.getMessage());
            }
        });
    }

    /**
     * Goes on to the form upload; with no member chosen, "Anggota" is null and that screen asks for one.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, UploadFormulirBelanjaActivity.class);
        // A total of 30000 is sent as "30000.0".
        intent.putExtra("Total", String.valueOf(Total));
        intent.putExtra("Cart", cart);
        intent.putExtra("Paket", paket);
        intent.putExtra("Anggota", anggota);
        startActivity(intent);
    }
}
