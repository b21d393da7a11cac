/*
 * Lists the logged-in member's purchase history, fetched from a remote API. onCreate sets up the
 * toolbar and a search box, builds a Retrofit client with a Gson converter, and enqueues one
 * asynchronous list_belanja_anggota call keyed by the session's user ID. The response handler
 * turns each entry of the "info" array into a HistoryAnggota and attaches a
 * HistoryBelanjaMemberAdapter over that list. After that, text typed in the search box goes to the
 * adapter's filter. Any status other than 1, a null body or a network failure hides the list view.
 */
package net.ixnezo.BTer;

import Interface.ApiService;

import Session.User;

import adapter.HistoryBelanjaMemberAdapter;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import models.HistoryAnggota;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HistoryBelanjaMemberActivity extends AppCompatActivity {

    ImageView emptytext;
    ListView listview;
    EditText search;
    /**
     * Null until the first status-1 response creates it, which is why the search watcher checks it
     * before filtering.
     */
    private HistoryBelanjaMemberAdapter historyBelanjaMemberAdapter;
    /**
     * Created before the call is enqueued, because the response callback appends to this list and
     * the adapter then displays this same instance.
     */
    private ArrayList<HistoryAnggota> historyanggota;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_belanja_member);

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

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu));
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Starts MainActivity without calling finish(), so this screen stays on the back stack
        // beneath it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HistoryBelanjaMemberActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        emptytext = findViewById(R.id.emptyElement);
        search = findViewById(R.id.etSearch);
        // Every text change triggers a new filter call with the whole current text. For example,
        // typing "ab" filters first by "a", then by "ab".
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter only exists once the list has been loaded
                if (historyBelanjaMemberAdapter != null) {
                    historyBelanjaMemberAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        historyanggota = new ArrayList<>();

        // A new OkHttpClient and Retrofit instance are built on each onCreate. Retrofit requires
        // the base URL to end with a slash.
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.member-store.example/")
                .client(client)
                .build();

        ApiService api = retrofit.create(ApiService.class);

        // The user ID comes from the session. The two fixed string arguments are sent unchanged
        // with every request.
        Call<JsonObject> call = api.list_belanja_anggota(user.getUser_ID(),"MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09", "U01vaS9DRHFwY09zQkhZdGN3U08xZz09");
        // enqueue runs the request off the main thread. On Android, Retrofit delivers onResponse
        // and onFailure back on the main thread, so views can be touched directly inside them.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("ContentValues", "Ambil data berhasil : " + response.body());
                // Retrofit's body() is null for a non-2xx HTTP response, and the status line below
                // turns that null into status 0.
                JsonObject responseObj = response.body();

                // status 1 means the server returned the list in "info"
                int status = responseObj == null ? 0 : Integer.valueOf(responseObj.getAsJsonPrimitive("status").getAsInt());
                if (status == 1) {
                    JsonArray infoArray = responseObj.getAsJsonArray("info");
                    Log.d("ContentValues", "Ambil data berhasil : " + infoArray.toString());
                    // Each element must carry all nine keys. QtyMinggu is read as an int and the
                    // rest as strings, in the order the HistoryAnggota constructor takes them. For
                    // example, status 1 with three info entries gives three rows.
                    for (JsonElement element : infoArray) {
                        JsonObject programObj = element.getAsJsonObject();
                        historyanggota.add(new HistoryAnggota(programObj.get("ID").getAsString(),
                                programObj.get("Name").getAsString(),
                                programObj.get("PictureProgram").getAsString(),
                                programObj.get("NameProgram").getAsString(),
                                programObj.get("CodeProgram").getAsString(),
                                programObj.get("PerMinggu").getAsString(),
                                programObj.get("Total").getAsString(),
                                programObj.get("QtyMinggu").getAsInt(),
                                programObj.get("Status").getAsString()));
                    }

                    // The list view is looked up only inside these callbacks, so it keeps its
                    // layout default until a response or a failure arrives.
                    listview = findViewById(R.id.history_belanja_listview);
                    listview.setVisibility(View.VISIBLE);
                    historyBelanjaMemberAdapter = new HistoryBelanjaMemberAdapter(HistoryBelanjaMemberActivity.this, historyanggota);
                    listview.setAdapter(historyBelanjaMemberAdapter);

                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        }
                    });
                } else {
                    // Any non-1 status hides the list. The emptyElement image is not changed here.
                    listview = findViewById(R.id.history_belanja_listview);
                    listview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listview = findViewById(R.id.history_belanja_listview);
                listview.setVisibility(View.GONE);
                Log.d("ContentValues", "Ambil data gagal : " + t.getMessage());
            }
        });
    }
}
