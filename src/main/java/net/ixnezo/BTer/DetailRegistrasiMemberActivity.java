/*
 * Shows one registered member's details as read-only text. onCreate copies twelve string extras
 * from the launching intent into fields, then writes each one into its matching TextView. The
 * toolbar arrow, btn_back and the system Back key all do the same thing: they start
 * NewMemberActivity and finish this activity, so going back never returns to this detail screen.
 */
package net.ixnezo.BTer;

import Session.User;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DetailRegistrasiMemberActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_back;

    /**
     * Views and strings pair up by name. For example, the view found as txt_username (held in id)
     * shows the "ID" extra.
     */
    TextView nama, telp, alamat, desa, kecamatan, kabupaten, provinsi, ahliwaris, ktp, password, id, cabang;
    String Cabang, Telp, Nama, Alamat, Desa, Kecamatan, Kabupaten, Provinsi, AhliWaris, KTP, Password, ID;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_registrasi_member);

        // ActivityManager.TaskDescription and setTaskDescription exist only from API 21, so older
        // devices skip this block and keep the default recents entry. On newer devices the recents
        // card shows the app name, the white logo and the ijo_tua colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String appName = getString(R.string.app_name);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.logoputih);
            int color = getResources().getColor(R.color.ijo_tua);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(appName, bitmap, color);
            setTaskDescription(taskDescription);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu));
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The toolbar arrow opens NewMemberActivity instead of popping the back stack. finish()
        // then removes this screen so it is not left underneath.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailRegistrasiMemberActivity.this, NewMemberActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Extras are looked up by exact key. A caller that leaves one out or spells the key
        // differently leaves that field null, and the matching view below is given that null.
        ID = getIntent().getStringExtra("ID");
        Cabang = getIntent().getStringExtra("Cabang");
        Telp = getIntent().getStringExtra("Telp");
        Nama = getIntent().getStringExtra("Nama");
        Alamat = getIntent().getStringExtra("Alamat");
        Desa = getIntent().getStringExtra("Desa");
        Kecamatan= getIntent().getStringExtra("Kecamatan");
        Kabupaten= getIntent().getStringExtra("Kabupaten");
        Provinsi= getIntent().getStringExtra("Provinsi");
        AhliWaris = getIntent().getStringExtra("AhliWaris");
        KTP = getIntent().getStringExtra("KTP");
        Password = getIntent().getStringExtra("Password");

        user = new User(this);

        id = findViewById(R.id.txt_username);
        cabang = findViewById(R.id.txt_cabang);
        telp = findViewById(R.id.txt_telp);
        nama = findViewById(R.id.txt_nama);
        alamat = findViewById(R.id.txt_alamat);
        desa = findViewById(R.id.txt_desa);
        kecamatan= findViewById(R.id.txt_kecamatan);
        kabupaten= findViewById(R.id.txt_kabupaten);
        provinsi = findViewById(R.id.txt_provinsi);
        ahliwaris= findViewById(R.id.txt_ahli_waris);
        ktp= findViewById(R.id.txt_ktp);
        password= findViewById(R.id.txt_password);
        btn_back= findViewById(R.id.btn_back);
        // This activity is its own click listener, and onClick decides what to do by the view id.
        btn_back.setOnClickListener(this);

        // Every view field is null until findViewById above assigns it, so these setText calls
        // must come after the lookups.
        cabang.setText(Cabang);
        id.setText(ID);
        password.setText(Password);
        nama.setText(Nama);
        telp.setText(Telp);
        ktp.setText(KTP);
        ahliwaris.setText(AhliWaris);
        provinsi.setText(Provinsi);
        kabupaten.setText(Kabupaten);
        kecamatan.setText(Kecamatan);
        desa.setText(Desa);
        alamat.setText(Alamat);


    }

    /**
     * Only btn_back is registered with this listener, so any other id falls through and nothing
     * happens.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_back){
            startActivity(new Intent(this, NewMemberActivity.class));
            finish();
        }
    }
    /**
     * System Back does the same as btn_back, replacing the default return to whichever screen
     * launched this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, NewMemberActivity.class));
        finish();
    }
}
