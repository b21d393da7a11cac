/*
 * Confirmation screen shown after a transaction. onCreate reads the transaction ID, week count,
 * per-week deposit, total, member name and a parcelable Paket from the launching intent and writes
 * them into Regular_Textview fields. It also shows the agent name taken from the User session.
 * Both the done button and Back leave for MainActivity.
 */
package net.ixnezo.BTer;

import Session.User;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import customfonts.Regular_Textview;

import models.Paket;

public class DoneActivity extends Activity implements View.OnClickListener {
    /**
     * These fields take findViewById results with no explicit cast, so each matching id in
     * activity_done must be a Regular_Textview or the assignment fails at runtime.
     */
    Regular_Textview agensi_name, id_transact, paket_name, minggu, setoran_minggu, total, anggota_name;
    private TextView next;
    private Boolean exit = false;
    Regular_Textview done;

    String IDTransact, Minggu, SubTotal, Total, Anggota;
    Paket paket;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);

        // Applied only on API 21 and later, where setTaskDescription exists. It gives the recents
        // card the app name, white logo and ijo_tua colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String appName = getString(R.string.app_name);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.logoputih);
            int color = getResources().getColor(R.color.ijo_tua);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(appName, bitmap, color);
            setTaskDescription(taskDescription);
        }

        id_transact = findViewById(R.id.id_transact);
        paket_name = findViewById(R.id.paket_name);
        agensi_name = findViewById(R.id.agensi_name);
        minggu = findViewById(R.id.minggu);
        setoran_minggu = findViewById(R.id.setoran_minggu);
        total = findViewById(R.id.total);
        done = findViewById(R.id.done);
        anggota_name = findViewById(R.id.anggota_name);

        // done is the only view wired to this listener, so onClick only ever needs to check for
        // that id.
        done.setOnClickListener(this);

        IDTransact = getIntent().getStringExtra("IDTransact");
        Minggu = getIntent().getStringExtra("Minggu");
        // "Paket" must be present, because paket.getTitle() below dereferences it without a
        // null check.
        paket = getIntent().getParcelableExtra("Paket");
        SubTotal = getIntent().getStringExtra("SubTotal");
        Total = getIntent().getStringExtra("Total");
        Anggota = getIntent().getStringExtra("Anggota");

        // agensi_name is filled from the stored session, not from the intent, so it shows
        // whichever user the User object returns.
        user = new User(this);

        agensi_name.setText(user.getUser_Name());
        id_transact.setText(IDTransact);
        paket_name.setText(paket.getTitle());
        anggota_name.setText(Anggota);
        // Minggu, Total and SubTotal arrive as strings and are shown exactly as received, with no
        // number formatting here.
        minggu.setText(Minggu);
        total.setText(Total);
        setoran_minggu.setText(SubTotal);
    }

    /**
     * Opens MainActivity and finishes, so this screen does not stay on the back stack beneath it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.done) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
    /**
     * Back also goes to MainActivity instead of the previous screen, and this activity is
     * finished.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
