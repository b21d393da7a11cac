/*
 * Sends a shopping order together with an uploaded form photo to a remote service, then opens
 * DoneActivity when the service reports success. The order data (Total, Cart, Paket, Anggota)
 * arrive as Intent extras, and the upload state is kept in two User preference strings that are
 * cleared on entry, on success and on back. The confirm button only goes ahead once the stored
 * Upload_Formulir value is non-empty. It shows a progress dialog, and add_program_anggota then
 * enqueues the request; every branch after that dismisses the dialog.
 */
package net.ixnezo.BTer;

import Interface.ApiService;

import Session.User;

import adapter.UploadFormulirBelanjaPagerAdapter;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;

import models.Paket;
import models.Referral;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadFormulirBelanjaActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Wraps preference strings; here it is used to read the user ID and the stored form upload,
     * and to reset the two upload keys.
     */
    User user;
    Paket paket;
    /**
     * Total stays text until send time, when Double.valueOf parses it, so a missing or non-numeric
     * extra throws at that point.
     */
    String Total,cart;
    Referral anggota;
    Button btn_konfirmasi;
    LinearLayout anggotalist;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_formulir_belanja);

        // The recent-apps title, icon and colour are set only on API 21+, where this
        // TaskDescription constructor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String title = getString(R.string.app_name);
            Bitmap iconimg = BitmapFactory.decodeResource(getResources(), R.drawable.logoputih);
            Resources res = getResources();
            int color = res.getColor(R.color.ijo_tua);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(title, iconimg, color);
            setTaskDescription(taskDescription);
        }

        Total = getIntent().getStringExtra("Total");
        cart = getIntent().getStringExtra("Cart");
        paket = getIntent().getParcelableExtra("Paket");
        anggota = getIntent().getParcelableExtra("Anggota");
        user = new User(this);

        // Clearing both keys on entry means an upload left over from an earlier visit cannot pass
        // the check in onClick.
        user.saveSPString("Upload_Formulir","");
        user.saveSPString("Upload_Daftar_Belanja","");

        final TabLayout tabLayout = findViewById(R.id.customTab);
        tabLayout.addTab(tabLayout.newTab().setText("Formulir"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = findViewById(R.id.pager);
        // Only one tab is added, so the adapter is told there is one page; the offscreen limit of
        // 2 is more than that.
        final UploadFormulirBelanjaPagerAdapter adapter = new UploadFormulirBelanjaPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        // Together with the tab listener below, this keeps pager and tabs in step both ways: a
        // swipe selects the tab, and a tab tap moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        btn_konfirmasi = findViewById(R.id.btn_upload_konfirmasi);
        btn_konfirmasi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_upload_konfirmasi :
                if(!user.getUpload_Formulir().equals(""))
                {
                    // The dialog is shown before the request starts. The success and failure
                    // callbacks dismiss it, and so does a refusal.
                    dialog = ProgressDialog.show(UploadFormulirBelanjaActivity.this, "", "Loading. Please wait...", true);
                    add_program_anggota();
                }
                else
                {
                    Toast.makeText(this, "Upload Foto Formulir ",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Depends on onClick having assigned dialog first, because every path here dismisses it. When
     * no member was passed in, no request is made.
     */
    private void add_program_anggota()
    {
        if(anggota != null) {
            OkHttpClient okHttpClient = new OkHttpClient();

            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.shop.example/")
                    .client(okHttpClient)
                    .build();

            ApiService service = retrofit.create(ApiService.class);
            // The arguments are the cart JSON, the user ID, the member ID as text, the parsed
            // total, the package quantity as text, the package code and id, the stored form
            // upload, and two fixed strings passed through unchanged.
            Call<JsonObject> call = service.new_program_belanja_with_image(cart, user.getUser_ID(), String.valueOf(anggota.getId()), Double.valueOf(Total), String.valueOf(paket.getQty()), paket.getCode(), paket.getId(), user.getUpload_Formulir(),  "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09", "UWp6azFnM01UZDZiVHdFSWRCWGh6QT09");
            // The call runs asynchronously, and Retrofit on Android delivers both callbacks on the
            // main thread, so they can touch the dialog and start activities.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.d("ContentValues", "Ambil data berhasil : " + response.body());
                    JsonObject obj = response.body();
                    // A missing body becomes status 0. Only status 1 counts as success:
                    // {"status":1,...} continues, while {"status":0} shows the failure toast.
                    int kode = obj == null ? 0 : Integer.valueOf(obj.getAsJsonPrimitive("status").getAsInt());
                    if (kode == 1) {
                        JsonObject info = obj.getAsJsonObject("info");
                        // Uploads are cleared only on success, so a failed send keeps them and the
                        // user can press confirm again.
                        user.saveSPString("Upload_Formulir", "");
                        user.saveSPString("Upload_Daftar_Belanja", "");

                        Intent i = new Intent(UploadFormulirBelanjaActivity.this, DoneActivity.class);
                        i.putExtra("Paket", paket);
                        // DoneActivity gets the transaction ID, week, subtotal and total as
                        // strings from the response's info object. For the member it receives only
                        // the name, not the whole object.
                        i.putExtra("IDTransact", info.getAsJsonPrimitive("ID").getAsString());
                        i.putExtra("Minggu", info.getAsJsonPrimitive("Minggu").getAsString());
                        i.putExtra("SubTotal", info.getAsJsonPrimitive("SubTotal").getAsString());
                        i.putExtra("Total", info.getAsJsonPrimitive("Total").getAsString());
                        i.putExtra("Anggota",anggota.getName());

                        // This activity is not finished here, so it stays on the back stack under
                        // DoneActivity.
                        dialog.dismiss();
                        startActivity(i);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(UploadFormulirBelanjaActivity.this, "Gagal Kirim data", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.d("ContentValues", "Ambil data gagal : " + t.getMessage());
                    dialog.dismiss();
                    Toast.makeText(UploadFormulirBelanjaActivity.this, "Gagal Kirim data", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            // Closes the dialog that onClick opened, since no request will do so.
            dialog.dismiss();
            Toast.makeText(this, "Pilih Anggota",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour without calling super; clearing the keys first means
        // the next visit starts with no upload.
        user.saveSPString("Upload_Formulir","");
        user.saveSPString("Upload_Daftar_Belanja","");
        finish();
    }
}
