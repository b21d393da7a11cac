/*
 * Collects the address part of a member registration and submits it. A province comes from a fixed
 * list. Picking it fetches that province's cities from the web service, and picking a city fetches
 * its districts, so lists load in the order province, city, district. The picks live in the
 * province, city and district fields, each cleared whenever a level above it changes, and the
 * street and village fields are read only at submit. A button tap sends these with the name,
 * phone, ID card, heir and password read from User, and a successful reply opens a detail screen
 * and finishes the host activity.
 */
package fragment;

import Interface.ApiService;

import Session.User;

import adapter.CityAdapter;
import adapter.DistrictAdapter;
import adapter.ProvinceAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import models.City;
import models.Kecamatan;
import models.Province;

import net.ixnezo.BTer.DetailRegistrasiMemberActivity;
import net.ixnezo.tbi.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterAddressMember extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    View rootView;
    Spinner provinceSpinner;
    Spinner districtSpinner;
    Spinner citySpinner;
    /**
     * Built afresh in onCreateView. A spinner position indexes it directly because the province
     * adapter wraps this same list.
     */
    private ArrayList<Province> provincelist;
    private ArrayList<City> citylist;
    private ArrayList<Kecamatan> districtlist;
    CityAdapter cityAdapter;
    ProvinceAdapter provinceAdapter;
    DistrictAdapter districtAdapter;
    Spinner spin;
    EditText alamat, desa;
    Intent intent;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so it is already the
     * context when User and the adapters are built there.
     */
    Activity activity;
    User user;
    Button register;
    /**
     * The current picks. register() reads all three, so it may run only once district is set, and
     * district in turn needs city and province to have been set by the listeners above it.
     */
    Province province;
    City city;
    Kecamatan district;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.register_address_member, container, false);
        // With the instance retained, fields survive a configuration change, but onCreateView
        // still runs again and rebuilds the list, adapters and listeners on the new views.
        setRetainInstance(true);
        alamat = rootView.findViewById(R.id.et_alamat);
        desa = rootView.findViewById(R.id.et_desa);
        // User supplies the name, phone and other registration values that register() sends; this
        // form adds only the address and the three picks.
        user = new User(activity);

        register = rootView.findViewById(R.id.daftar_anggota_btn);
        register.setOnClickListener(this);
        provincelist = new ArrayList<>();
        // Each id is sent as-is, as the province argument of the city lookup and of the
        // registration. The ids skip values (19 is followed by 21, 36 by 51), so an id is not a
        // list position: position 9 holds id 21.
        provincelist.add(new Province(11, "Aceh"));
        provincelist.add(new Province(12, "Sumatera Utara"));
        provincelist.add(new Province(13, "Sumatera Barat"));
        provincelist.add(new Province(14, "Riau"));
        provincelist.add(new Province(15, "Jambi"));
        provincelist.add(new Province(16, "Sumatera Selatan"));
        provincelist.add(new Province(17, "Bengkulu"));
        provincelist.add(new Province(18, "Lampung"));
        provincelist.add(new Province(19, "Kepulauan Bangka Belitung"));
        provincelist.add(new Province(21, "Kepulauan Riau"));
        provincelist.add(new Province(31, "DKI Jakarta"));
        provincelist.add(new Province(32, "Jawa Barat"));
        provincelist.add(new Province(33, "Jawa Tengah"));
        provincelist.add(new Province(34, "DI Yogyakarta"));
        provincelist.add(new Province(35, "Jawa Timur"));
        provincelist.add(new Province(36, "Banten"));
        provincelist.add(new Province(51, "Bali"));
        provincelist.add(new Province(52, "Nusa Tenggara Barat"));
        provincelist.add(new Province(53, "Nusa Tenggara Timur"));
        provincelist.add(new Province(61, "Kalimantan Barat"));
        provincelist.add(new Province(62, "Kalimantan Tengah"));
        provincelist.add(new Province(63, "Kalimantan Selatan"));
        provincelist.add(new Province(64, "Kalimantan Timur"));
        provincelist.add(new Province(65, "Kalimantan Utara"));
        provincelist.add(new Province(71, "Sulawesi Utara"));
        provincelist.add(new Province(72, "Sulawesi Tengah"));
        provincelist.add(new Province(73, "Sulawesi Selatan"));
        provincelist.add(new Province(74, "Sulawesi Tenggara"));
        provincelist.add(new Province(75, "Gorontalo"));
        provincelist.add(new Province(76, "Sulawesi Barat"));
        provincelist.add(new Province(81, "Maluku"));
        provincelist.add(new Province(82, "Maluku Utara"));
        provincelist.add(new Province(91, "Papua Barat"));
        provincelist.add(new Province(94, "Papua"));

        provinceSpinner = rootView.findViewById(R.id.provinsi);
        citySpinner = rootView.findViewById(R.id.city);
        districtSpinner = rootView.findViewById(R.id.kecamatan2);

        provinceAdapter = new ProvinceAdapter(activity, provincelist);
        provinceSpinner.setAdapter(provinceAdapter);
        // A spinner reports its first selection once it lays out with an adapter, so this listener
        // runs for position 0 (Aceh, id 11) without any tap and starts the first city lookup.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // A new list per selection keeps cities of an earlier province out of the adapter
                // built in the callback. The city and district spinners and fields are emptied
                // until the new lookups fill them again.
                final ArrayList<City> citylist = RegisterAddressMember.this.citylist = new ArrayList<>();
                citySpinner.setAdapter(null);
                districtSpinner.setAdapter(null);
                city = null;
                district = null;
                province = provincelist.get(position);
                // Each lookup and the registration build their own client and Retrofit instance
                // with the same base URL and Gson converter.
                OkHttpClient client = new OkHttpClient();
                Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl("https://api.service.example/")
                        .client(client)
                        .build();
                ApiService service = retrofit.create(ApiService.class);
                // The province id goes as a decimal string, so 32 becomes "32". The two fixed
                // strings after it are passed unchanged on every city lookup.
                Call<JsonObject> callcity = service.list_city(String.valueOf(province.getId()),"MU63PkJUH1O6fOW1QCpIACUnj6ZnAf15","aGdydjA4TFRKVWIyanFTejJzMHdBUT09");
                // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure
                // on the main thread, which is why the callback may touch the spinners directly.
                // The callback fills the list captured for this selection.
                callcity.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> callcity, Response<JsonObject> response) {
                        Log.d("Constraints","Ambil data berhasil : "+response.body());

                        JsonObject result = response.body();
                        // A null body, as Retrofit gives for a non-2xx reply, counts as status 0.
                        int status = result == null ? 0 : Integer.valueOf(result.getAsJsonPrimitive("status").getAsInt());
                        // Only status 1 fills the spinner. Any other status, or an HTTP error,
                        // leaves it empty.
                        if (status == 1) {
                            JsonArray array = result.getAsJsonArray("info");
                            Log.d("Constraints","Ambil data berhasil : "+array.toString());
                            for (JsonElement element : array) {
                                JsonObject obj = element.getAsJsonObject();
                                // Each element of info needs an integer ID and a string Name. For
                                // example, an element {"ID":5,"Name":"X"} becomes City(5, "X").
                                citylist.add(new City(obj.get("ID").getAsInt(),obj.get("Name").getAsString()));
                            }
                            cityAdapter = new CityAdapter(activity, citylist);


                            citySpinner.setAdapter(cityAdapter);
                            // Set anew with each response, so the listener indexes the list filled
                            // by that response. As with provinces, the spinner reports its first
                            // city on its own, so the first city's districts load without a tap.
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    // Choosing a city resets the district list and spinner and
                                    // chains the district lookup. This keeps the load order
                                    // province, city, district.
                                    city = citylist.get(position);
                                    districtlist = new ArrayList<>();
                                    districtSpinner.setAdapter(null);
                                    district = null;
                                    // kecamatan() reads city, so city must be assigned before this
                                    // call.
                                    kecamatan();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> callcity, Throwable t) {
                        // On a network failure only a log line is written. The city spinner stays
                        // empty and district stays null, so the button keeps showing the
                        // required-fields message.
                        Log.d("Constraints","Ambil data gagal : "+t.getMessage());

                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Fills districtSpinner with the districts of the selected city. Each request fills its own
     * new list, so a second answer for the same pick adds no duplicates.
     */
    private void kecamatan(){
        // Local and final so the callback below fills and indexes this request's own list rather
        // than the districtlist field.
        final ArrayList<Kecamatan> districtlist = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example/")
                .client(client)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        // city is non-null here because the city listener calls kecamatan() right after it assigns
        // city.
        Call<JsonObject> calldistrict = service.list_kecamatan(String.valueOf(city.getId()), "MU63PkJUH1O6fOW1QCpIACUnj6ZnAf15","bzZzNnZCelJNSWpBZm5GZmlZR3I4dz09");
        calldistrict.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> calldistrict, Response<JsonObject> response) {
                Log.d("Constraints","Ambil data berhasil : "+response.body());

                JsonObject result = response.body();
                // Same status rule as the city lookup: a null body or any status other than 1
                // leaves the district spinner empty and district null.
                int status = result == null ? 0 : Integer.valueOf(result.getAsJsonPrimitive("status").getAsInt());
                if (status == 1) {
                    JsonArray array = result.getAsJsonArray("info");
                    Log.d("Constraints","Ambil data berhasil : "+array.toString());
                    for (JsonElement element : array) {
                        JsonObject obj = element.getAsJsonObject();
                        districtlist.add(new Kecamatan(obj.get("ID").getAsInt(),obj.get("Name").getAsString()));
                    }
                    districtAdapter = new DistrictAdapter(activity, districtlist);


                    districtSpinner.setAdapter(districtAdapter);
                    districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                            // The only line that gives district a value. onClick calls register()
                            // only after this has run for the current city.
                            district = districtlist.get(i);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<JsonObject> calldistrict, Throwable t) {
                // As with cities, a failed district lookup is only logged, and the button keeps
                // refusing to submit.
                Log.d("Constraints","Ambil data gagal : "+t.getMessage());

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        City item = citylist.get(position);
        Toast.makeText(activity, item.getId(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Sends the new member in one request. It dereferences district, city and province, so it must
     * run only after onClick has found district set. The street and village text go as typed, with
     * no check.
     */
    private void register() {
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example/")
                .client(client)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        // Ids go as decimal strings. alamat and desa are read at send time, so edits made after
        // the tap are not included.
        Call<JsonObject> call = service.new_member(user.getUser_ID(), user.getUser_Customer(), user.getRegister_Telp_Member(), user.getRegister_Name_Member(),alamat.getText().toString(),user.getUser_Cabang(),desa.getText().toString(),String.valueOf(district.getId()),String.valueOf(city.getId()),String.valueOf(province.getId()),user.getRegister_AhliWaris_Member(),user.getRegister_KTP_Member(),user.getRegister_Password_Member(),"MU63PkJUH1O6fOW1QCpIACUnj6ZnAf15","emrfNUarZ4JdrOO9vHLAdWOMDfyBIr43");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("Constraints","Ambil data berhasil : "+response.body());
                JsonObject result = response.body();
                // A null body or a status other than 1 leaves the form as it is, with the stored
                // details kept for another try.
                int status = result == null ? 0 : Integer.valueOf(result.getAsJsonPrimitive("status").getAsInt());
                if (status == 1) {
                    // Unlike the lookups, info here is one object, from which the new member's ID
                    // and Cabang are read as strings.
                    JsonObject obj = result.getAsJsonObject("info");
                    Intent intent = new Intent(activity, DetailRegistrasiMemberActivity.class);
                    intent.putExtra("ID",obj.getAsJsonPrimitive("ID").getAsString());
                    intent.putExtra("Cabang",obj.getAsJsonPrimitive("Cabang").getAsString());
                    // These User values are copied into the intent before the saves below empty
                    // them; doing it after the clearing would pass empty strings to the detail
                    // screen.
                    intent.putExtra("Telp",user.getRegister_Telp_Member());
                    intent.putExtra("Nama",user.getRegister_Name_Member());
                    intent.putExtra("Alamat",alamat.getText().toString());
                    intent.putExtra("Desa",desa.getText().toString());
                    intent.putExtra("Kecamatan",district.getName());
                    intent.putExtra("Kabupaten",city.getName());
                    intent.putExtra("Provinsi",province.getName());
                    intent.putExtra("AhliWaris",user.getRegister_AhliWaris_Member());
                    intent.putExtra("KTP",user.getRegister_KTP_Member());
                    intent.putExtra("Password",user.getRegister_Password_Member());
                    // The five stored registration values are emptied only on status 1 and only
                    // after they were copied into the intent, so a failed attempt keeps them for a
                    // retry.
                    user.saveSPString("Register_Telp_Member", "");
                    user.saveSPString("Register_Name_Member", "");
                    user.saveSPString("Register_Password_Member", "");
                    user.saveSPString("Register_KTP_Member","");
                    user.saveSPString("Register_AhliWaris_Member","");
                    Toast.makeText(activity, "Sukses", Toast.LENGTH_SHORT).show();
                    // Finishing the host activity means back navigation does not return to the
                    // submitted form. A form already left opens nothing.
                    if (isAdded()) {
                        startActivity(intent);
                        activity.finish();
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("Constraints","Ambil data gagal : "+t.getMessage());

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Runs only for the register button; any other clicked view falls to default and does
            // nothing.
            case R.id.daftar_anggota_btn:
                // The stored name is checked, for empty (User returns "" when none is saved), and
                // a district must have come back for the picked city; the other details are sent
                // as they are.
                if (!user.getRegister_Name_Member().equals("")) {
                    if (district != null) {
                        register();
                    } else {
                        Toast.makeText(activity, "Kabupaten dan Kecamatan Wajib Diisi", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Nama Lengkap Wajib Diisi", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
}
