/*
 * Shows purchase information for the session's customer, using the same layout, adapter and
 * HistoryAnggota model as the member history screen. onCreate sets up the toolbar and search
 * filter, then enqueues one Retrofit list_informasi_belanja call keyed by user.getUser_Customer().
 * A status-1 response is turned into rows and bound to the list, with emptyElement registered as
 * the list's empty view. Any other status, a null body or a failure hides the list. No recents
 * task description is set on this screen.
 */
package net.ixnezo.BTer;

import Interface.ApiService;

import Session.User;

import adapter.HistoryBelanjaMemberAdapter;

import android.content.Intent;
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

public class InformasiBelanjaActivity extends AppCompatActivity {

    ImageView emptytext;
    ListView listview;
    EditText search;
    /**
     * Stays null until a status-1 response arrives, so the search watcher skips filtering before
     * then.
     */
    private HistoryBelanjaMemberAdapter historyBelanjaMemberAdapter;
    private ArrayList<HistoryAnggota> historyanggota;
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the member history layout, so every view id looked up below comes from
        // activity_history_belanja_member.
        setContentView(R.layout.activity_history_belanja_member);
        user = new User(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu));
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Starts MainActivity without finishing, so this activity remains open beneath it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InformasiBelanjaActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        emptytext = findViewById(R.id.emptyElement);
        search = findViewById(R.id.etSearch);
        // Text typed before the data has loaded is not applied, because there is no adapter yet to
        // filter.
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

        // The response callback fills this list, and the adapter is then built over this same
        // instance.
        historyanggota = new ArrayList<>();

        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.member-store.example/")
                .client(client)
                .build();

        ApiService api = retrofit.create(ApiService.class);

        // The call is keyed by the session's customer value rather than its user ID. Both string
        // constants are sent unchanged on every call, and the last one differs from the one the
        // member history screen sends.
        Call<JsonObject> call = api.list_informasi_belanja(user.getUser_Customer(),"MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09", "K3dEdC9YeU00Q3pPOWJWd3lGR1YzQT09");
        // Retrofit runs the request in the background and calls back on the Android main thread,
        // so the view changes below need no thread switch.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("ContentValues", "Ambil data berhasil : " + response.body());
                JsonObject responseObj = response.body();

                // status 1 means the server returned the list in "info"
                int status = responseObj == null ? 0 : Integer.valueOf(responseObj.getAsJsonPrimitive("status").getAsInt());
                if (status == 1) {
                    JsonArray infoArray = responseObj.getAsJsonArray("info");
                    Log.d("ContentValues", "Ambil data berhasil : " + infoArray.toString());
                    // Every element needs all nine keys, with QtyMinggu numeric. An element
                    // missing a key throws here, before the adapter is attached.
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

                    listview = findViewById(R.id.history_belanja_listview);
                    listview.setVisibility(View.VISIBLE);
                    historyBelanjaMemberAdapter = new HistoryBelanjaMemberAdapter(InformasiBelanjaActivity.this,historyanggota);
                    listview.setAdapter(historyBelanjaMemberAdapter);
                    // When the adapter holds no rows, for example status 1 with an empty info
                    // array, the ListView hides itself and shows emptyElement instead.
                    listview.setEmptyView(findViewById(R.id.emptyElement));
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        }
                    });
                } else {
                    // A non-1 status hides the list without showing emptyElement, because the
                    // empty view is registered only in the status-1 branch.
                    listview = findViewById(R.id.history_belanja_listview);
                    listview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Connection errors and unparseable bodies both end here: the list is hidden and
                // the failure message is logged.
                listview = findViewById(R.id.history_belanja_listview);
                listview.setVisibility(View.GONE);
                Log.d("ContentValues", "Ambil data gagal : " + t.getMessage());
            }
        });



    }
}
