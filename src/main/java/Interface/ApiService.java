/*
 * Declares the Retrofit calls the app makes to its server. Each one is a form-encoded POST to the
 * root path, so only the field values tell one operation from another. Every method ends with the
 * same kunci and gembok pair and returns Call<JsonObject>, so callers read the body as a Gson tree
 * by key. A Call runs once, through execute or enqueue, and a retry needs clone(). Java parameter
 * names often differ from the wire names, and only the annotation string is sent.
 */
package Interface;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
        //API KEY_LOGIN
        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> login(@Field("user_name") String email,
                               @Field("password") String password,
                               @Field("kunci") String kunci,
                               @Field("gembok") String gembok);

        /**
         * oldpass goes out as old_password, and newpass and newpass2 go out as password and
         * verify_password; this method does not compare the two new values.
         */
        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> ganti_password(
                @Field("id") String id,
                @Field("old_password") String oldpass,
                @Field("password") String newpass,
                @Field("verify_password") String newpass2,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> list_belanja_anggota(
                @Field("id") String id,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> list_informasi_belanja(
                @Field("id") String id,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        /**
         * The wire names are crossed against the parameter names: the id argument is sent as
         * userid, ktp as id, and upload as ktp. Arguments must be passed in declared order, not
         * matched by name.
         */
        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> new_member (
                @Field("userid") String id,
                @Field("id") String ktp,
                @Field("telp") String telp,
                @Field("nama") String nama,
                @Field("address") String alamat,
                @Field("cabang") String cabang,
                @Field("desa") String desa,
                @Field("kecamatan") String kec,
                @Field("kota") String kot,
                @Field("province") String propinsi,
                @Field("ahli_waris") String waris,
                @Field("ktp") String upload,
                @Field("password") String pwd,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> detail_informasi (
                @Field("id") String id,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> detail_order (
                @Field("id") String id,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        //API SLIDER
        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> slider (
                @Field("kunci") String gembok_kunci,
                @Field("gembok") String kunci_gembok);

        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> list_referral (
                @Field("id") String id,
                @Field("kunci") String gembok_kunci,
                @Field("gembok") String kunci_gembok);

        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> upload_data_agensi(
                @Field("id") String id,
                @Field("ktp") String ktp,
                @Field("kk") String kk,
                @Field("foto") String foto,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        /**
         * The province value passed as prov travels in the id field.
         */
        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> list_city (
                @Field("id") String prov,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> list_kecamatan(
                @Field("id") String id,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> get_paket(
                @Field("cabang") String cabang,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> get_produk(
                @Field("paket") String paket,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        /**
         * total is a Double, which Retrofit turns into text with toString, so 150000 goes out as
         * 150000.0. Apart from the extra formulir field, this call sends the same fields as
         * new_program_belanja.
         */
        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> new_program_belanja_with_image (
                @Field("product") String product,
                @Field("userid") String id,
                @Field("anggota") String anggota,
                @Field("total") Double total,
                @Field("minggu") String minggu,
                @Field("kode_paket") String kode_paket,
                @Field("id_paket") String id_paket,
                @Field("formulir") String formulir,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);

        @FormUrlEncoded
        @POST("/")
        Call<JsonObject> new_program_belanja(
                @Field("product") String product,
                @Field("userid") String id,
                @Field("anggota") String anggota,
                @Field("total") Double total,
                @Field("minggu") String minggu,
                @Field("kode_paket") String kode_paket,
                @Field("id_paket") String id_paket,
                @Field("kunci") String kunci,
                @Field("gembok") String gembok);
}
