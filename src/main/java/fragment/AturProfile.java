/*
 * Sends a password change for the signed-in user and reports the outcome with a toast. onAttach
 * keeps the host activity, onCreateView builds a User from it and wires the save button, and each
 * click posts the user id, the three password fields and the fixed User.LOCK and
 * User.CHANGE_PASSWORD_API values. The reply's status decides between clearing the fields and
 * showing a failure toast.
 */
package fragment;

import Interface.ApiService;

import Session.User;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;

import net.ixnezo.tbi.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Settings page that changes the signed-in user's password. The server checks the old password and
 * that both new ones match.
 */
public class AturProfile extends Fragment implements View.OnClickListener {
    View rootView;
    Activity activity;
    EditText old_password, new_password, verify_password;
    Button simpan;
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.atur_profile, container, false);
        // The fragment instance is kept across configuration changes, so its fields outlive a
        // rotation; onAttach then replaces the stored activity with the new host.
        setRetainInstance(true);
        // The fragment lifecycle runs onAttach before onCreateView, so activity already holds the
        // host when the User is built from it.
        user = new User(activity);

        old_password = rootView.findViewById(R.id.old_password);
        new_password = rootView.findViewById(R.id.new_password);
        verify_password = rootView.findViewById(R.id.verify_password);
        simpan = rootView.findViewById(R.id.btn_simpan);
        simpan.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View view) {
        // A new client and Retrofit instance are built on every click; the call runs off the main
        // thread and its callbacks come back on the main thread.
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example/")
                .client(client)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Call<JsonObject> call = service.ganti_password(user.getUser_ID(), old_password.getText().toString(),
                new_password.getText().toString(), verify_password.getText().toString(), User.LOCK, User.CHANGE_PASSWORD_API);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("Constraints", "Ambil data berhasil : " + response.body());
                // A missing body counts as status 0, so an empty reply or a non-2xx reply (whose
                // body is null) ends in the failure toast; only status 1 counts as success.
                int status = response.body() == null ? 0 : response.body().getAsJsonPrimitive("status").getAsInt();
                if (status == 1) {
                    // Clearing the three fields on success stops a second tap from resending the
                    // same values.
                    old_password.setText("");
                    new_password.setText("");
                    verify_password.setText("");
                    Toast.makeText(activity, "Password Berhasil Diubah", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Password Gagal Diubah", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("Constraints", "Ambil data gagal : " + t.getMessage());
                // Reached on network or parsing errors only; a rejection by the server arrives in
                // onResponse instead.
                Toast.makeText(activity, "Gagal Kirim data", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
