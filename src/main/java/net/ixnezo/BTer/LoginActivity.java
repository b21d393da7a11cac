/*
 * Decides between skipping sign-in and asking for it. onCreate builds the User session store and
 * forwards an already signed-in user to MainActivity before any layout is set. Otherwise a tap
 * sends the typed credentials, User.LOCK and LOGIN_API to login. A status-1 answer has its "info"
 * fields copied into User under their keys, then sets the signed-in flag and opens the home
 * screen. Any other answer shows a wrong-credentials toast, while a network failure shows a
 * send-failed toast.
 */
package net.ixnezo.BTer;

import Interface.ApiService;

import Session.User;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Launcher. A signed-in user goes straight to MainActivity; otherwise user name and password are
 * sent to login and, on success, the session is stored in User.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText username, password;
    Button login;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = new User(this);
        // The return is needed so that a finishing activity does not also inflate the login layout
        // and attach listeners.
        if (user.getIsLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String appName = getString(R.string.app_name);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.logoputih);
            int color = getResources().getColor(R.color.ijo_tua);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(appName, bitmap, color);
            setTaskDescription(taskDescription);
        }

        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        login = findViewById(R.id.btn_login);
        // onClick does not check which view was tapped, so it relies on the login button being the
        // only view registered here.
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A fresh Retrofit service is built on every tap, so each tap sends its own login request.
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example/")
                .client(client)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Call<JsonObject> call = service.login(username.getText().toString(), password.getText().toString(), User.LOCK, User.LOGIN_API);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("ContentValues", "Ambil data berhasil : " + response.body());
                JsonObject result = response.body();
                // Status 1 means the credentials were accepted. A null body from an HTTP error, or
                // any other status, falls to the wrong-credentials toast.
                if (result != null && result.getAsJsonPrimitive("status").getAsInt() == 1) {
                    JsonObject info = result.getAsJsonObject("info");
                    user.saveSPString(User.User_ID, info.get("ID").getAsString());
                    user.saveSPString(User.User_LEVEL, info.get("Level").getAsString());
                    user.saveSPString(User.User_Name, info.get("Name").getAsString());
                    user.saveSPString(User.User_Email, info.get("Email").getAsString());
                    user.saveSPString(User.User_Picture, info.get("Picture").getAsString());
                    user.saveSPString(User.User_Cabang, info.get("Cabang").getAsString());
                    user.saveSPString(User.User_Customer, info.get("Customer").getAsString());
                    // This flag is what getIsLoggedIn reads in onCreate, so the next launch goes
                    // straight to MainActivity.
                    user.saveSPBoolean(User.IS_LOGGED_IN, true);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // finish() removes the login screen from the back stack, so Back from the home
                    // screen does not return here.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "Username atau Password Salah", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure gets its own toast, unlike refused credentials.
                Log.d("ContentValues", "Ambil data gagal : " + t.getMessage());
                Toast.makeText(LoginActivity.this, "Gagal Kirim data", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
