/*
 * Shows the product lines of one past order. onCreate reads the HistoryAnggota extra, asks
 * detail_order for that order's id through a service built by api(), and hands the answer to the
 * callback from showLines, which fills the list. showLines takes its context and list as
 * arguments, so it does not depend on this activity's fields. The list stays without an adapter
 * until a successful answer arrives.
 */
package net.ixnezo.BTer;

import Interface.ApiService;

import Session.User;

import adapter.DetailOrderAdapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import models.DetailOrder;
import models.HistoryAnggota;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The product lines of the order passed as "HistoryOrder", loaded with detail_order.
 */
public class DetailOrderActivity extends AppCompatActivity {
    ListView listview;
    HistoryAnggota historyOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_order);

        // setTaskDescription exists from API 21, so older versions skip the custom recents entry
        // of app name, white logo and dark green colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String appName = getString(R.string.app_name);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.logoputih);
            int color = getResources().getColor(R.color.ijo_tua);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(appName, bitmap, color);
            setTaskDescription(taskDescription);
        }

        // The activity must be started with a HistoryAnggota under "HistoryOrder", because its id
        // picks the order to load.
        historyOrder = (HistoryAnggota) getIntent().getSerializableExtra("HistoryOrder");
        listview = findViewById(R.id.listview);
        // The request runs asynchronously. If it fails or is refused, the list keeps no adapter,
        // which is what HistoryTest checks after a 500 answer.
        api().detail_order(historyOrder.getId(), User.LOCK, User.DETAIL_ORDER_API).enqueue(showLines(this, listview));
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance. The returned ApiService sends to
     * the fixed base URL and turns JSON answers into Gson objects.
     */
    public static ApiService api() {
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.member-store.example/")
                .client(client)
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * Shows the order lines of a detail_order or detail_informasi answer in listview.
     */
    public static Callback<JsonObject> showLines(final Context context, final ListView listview) {
        return new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("ContentValues", "Ambil data berhasil : " + response.body());
                JsonObject result = response.body();
                // Only a body with status 1 fills the list. A null body, as Retrofit gives for an
                // HTTP error, or any other status leaves the list as it was.
                if (result != null && result.getAsJsonPrimitive("status").getAsInt() == 1) {
                    ArrayList<DetailOrder> lines = new ArrayList<>();
                    // Each element of "info" becomes one DetailOrder, built in the constructor
                    // order Picture, Name, Description, Price, Total, Qty, with every field read
                    // as a string.
                    for (JsonElement element : result.getAsJsonArray("info")) {
                        JsonObject obj = element.getAsJsonObject();
                        lines.add(new DetailOrder(obj.get("Picture").getAsString(), obj.get("Name").getAsString(),
                                obj.get("Description").getAsString(), obj.get("Price").getAsString(),
                                obj.get("Total").getAsString(), obj.get("Qty").getAsString()));
                    }
                    // A new adapter replaces any earlier one, so a repeated answer shows only its
                    // own lines.
                    listview.setAdapter(new DetailOrderAdapter(context, lines));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure is only logged, so the screen stays empty.
                Log.d("ContentValues", "Ambil data gagal : " + t.getMessage());
            }
        };
    }
}
