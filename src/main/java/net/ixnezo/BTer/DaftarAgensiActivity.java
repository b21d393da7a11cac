/*
 * Shows three tabs for pictures whose uploads are read back from the User_KTP, User_KK and
 * User_CloseUp keys. When the send button is tapped, it checks that all three keys are filled and
 * posts them with the user id to upload_data_agensi. The keys are emptied on every creation, so
 * the check passes only for pictures taken since. A reply with status 1 closes the screen;
 * anything else shows a failure toast and keeps the screen open for another try.
 */
package net.ixnezo.BTer;

import Interface.ApiService;

import Session.User;

import adapter.DaftarAgensiPagerAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Agency documents: KTP, KK and a close-up photo, each taken on its own tab, then sent together.
 */
public class DaftarAgensiActivity extends TabsActivity implements View.OnClickListener {
    User user;
    Button kirim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three titles go with the page count of 3; the layout must also hold the send button
        // that is looked up below.
        showTabs(R.layout.activity_upload_formulir_belanja, new DaftarAgensiPagerAdapter(getSupportFragmentManager(), 3), "KTP", "KK", "Foto");
        user = new User(this);
        // Pictures from an earlier visit are cleared, so only those taken on this one are sent.
        user.saveSPString(User.User_KTP, "");
        user.saveSPString(User.User_KK, "");
        user.saveSPString(User.User_CloseUp, "");
        kirim = findViewById(R.id.btn_upload_konfirmasi);
        kirim.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An empty string marks a missing picture; all three must be set before anything is sent.
        if (user.getUser_KTP().equals("") || user.getUser_KK().equals("") || user.getUser_CloseUp().equals("")) {
            Toast.makeText(this, "Upload Foto KTP, KK dan Foto Diri", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example/")
                .client(client)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Call<JsonObject> call = service.upload_data_agensi(user.getUser_ID(), user.getUser_KTP(), user.getUser_KK(), user.getUser_CloseUp(), User.LOCK, User.NEWAGENSI_API);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("ContentValues", "Ambil data berhasil : " + response.body());
                // Only a body with status 1 counts as success; an error reply arrives with a null
                // body and ends in the failure toast.
                if (response.body() != null && response.body().getAsJsonPrimitive("status").getAsInt() == 1) {
                    Toast.makeText(DaftarAgensiActivity.this, "Sukses", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(DaftarAgensiActivity.this, "Gagal Kirim data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("ContentValues", "Ambil data gagal : " + t.getMessage());
                Toast.makeText(DaftarAgensiActivity.this, "Gagal Kirim data", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
