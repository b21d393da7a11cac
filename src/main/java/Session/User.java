/*
 * Keeps the signed-in user's profile, login flag, location, and pending registration and upload
 * values in one private SharedPreferences file, and reads them back through typed getters. Writes
 * go through the inherited save methods with the key constants declared here. Each getter reads
 * the same key and falls back to a default when nothing was saved. The class also carries fixed
 * string constants that none of its own methods read.
 */
package Session;

import android.content.Context;

public class User extends Session {

    /**
     * This is the name of the preferences file; changing it would leave every value saved earlier
     * unreachable.
     */
    public static final String SP_User		= "User Session";

    /**
     * The key strings, including ones with spaces such as ID USER, are the names values are stored
     * under. Editing one hides any value saved under the old text.
     */
    public static final String IS_LOGGED_IN		= "Is Login";

    //SETTING
    public static final String User_ID= "ID USER";
    public static final String User_LEVEL		= "User Level";

    public static final String User_Name		= "Name";
    public static final String User_Email	= "Email";
    public static final String User_Picture	= "Picture";
    public static final String User_Cabang	= "Cabang";
    public static final String User_CloseUp	= "CloseUp";

    public static final String User_Customer= "ID CUSTOMER";
    public static final String User_KTP= "KTP";
    public static final String User_KK= "KK";
    public static final String Register_Telp_Member= "Register_Telp_Member";
    public static final String Register_AhliWaris_Member= "Register_AhliWaris_Member";
    public static final String Register_Name_Member= "Register_Name_Member";
    public static final String Register_Password_Member= "Register_Password_Member";
    public static final String Register_KTP_Member= "Register_KTP_Member";
    public static final String Upload_Formulir= "Upload_Formulir";
    public static final String Upload_Daftar_Belanja= "Upload_Daftar_Belanja";



    public static final String GPS_Latitude	= "Latitude";
    public static final String GPS_Longitude	= "Longitude";
    //API
    public static final String LOCK	            = "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09";
    public static final String LOGIN_API	    	= "OTZ4OVNPcjhhZ3NVdGw5TnpTOTJrUT09";
    public static final String CHANGE_PASSWORD_API	    	= "U3B0H5Q7H94ySFHyAspjjbJZLPkGMc87";
    public static final String HISTORY_ANGGOTA_API	    	= "U01vaS9DRHFwY09zQkhZdGN3U08xZz09";
    public static final String DETAILINFORMASI_API	    	= "ZkMxN01HMzc4angwRHY4RXpwcm5UcFAyMGJ2dHJPdFF2emVmV2ExYjFkST0=";
    public static final String NEWMEMBER_API	    	    = "emxzUFdvS3RzdXE5cVBQaWZYTzlPZz09";
    public static final String DETAIL_ORDER_API	    	    = "Y1JIMGZiREZpRW82MFZSZTdOcVFXZz09";
    public static final String SLIDER_API	    	        = "VkErcFp4Q2pDdVV5YlBwTlRCdGtUUT09";
    public static final String REFERRAL_API	    	        = "WkpFQUFmYTZvdzZzc0NxRlptWTJFdz09";
    public static final String CITY_API	    	        = "aGdydjA4TFRKVWIyanFTejJzMHdBUT09";
    public static final String KECAMATAN_API	    	        = "bzZzNnZCelJNSWpBZm5GZmlZR3I4dz09";
    public static final String PAKET_API	    	        = "b1IweWlGWDFWZmRacmpMOEJaTVpmQT09";
    public static final String PRODUK_API	    	        = "d2JBN1JMaUtyU3l1b2NuQU9PWDZoUT09";
    public static final String NEWAGENSI_API	    	        = "NE5VZCtCdUlxRXlOTzJ5T3g5Vmx1QT09";
    public static final String HISTORY_AGENSI_API	    	        = "K3dEdC9YeU00Q3pPOWJWd3lGR1YzQT09";
    public static final String ADD_PROGRAM_API	    	        = "UWp6azFnM01UZDZiVHdFSWRCWGh6QT09";


    /**
     * getSharedPreferences returns the same object for the same file name within a process, so
     * separate User instances see each other's committed values.
     */
    public User(Context ctx) {
        // The editor is created once and shared by all save calls.
        sp = ctx.getSharedPreferences(SP_User, Context.MODE_PRIVATE);
        spEditor = sp.edit();
    }
    public String getUser_Email() {
        // When no email was saved, this returns a fixed placeholder address rather than an empty
        // string.
        return sp.getString(User_Email, "android@mail.example");
    }
    /**
     * The stored primitive is boxed, so the result is never null and stays false until a save sets
     * it.
     */
    public Boolean getIsLoggedIn() {
        return sp.getBoolean(IS_LOGGED_IN, false);
    }
    public String getUser_Name() {
        return sp.getString(User_Name, "");
    }
    public String getUser_Picture() {
        return sp.getString(User_Picture, "");
    }
    /**
     * Unlike the other string getters, this one defaults to 1 rather than empty, so an unset
     * branch reads as 1.
     */
    public String getUser_Cabang() {
        return sp.getString(User_Cabang, "1");
    }
    /**
     * An empty result means either that nothing was saved or that an empty string was saved; the
     * two cases can't be told apart here.
     */
    public String getUser_ID() {
        return sp.getString(User_ID, "");
    }
    public String getUser_Customer() {
        return sp.getString(User_Customer, "");
    }
    public String getUser_Level() {
        return sp.getString(User_LEVEL, "");
    }
    public String getGPS_Latitude() {
        return sp.getString(GPS_Latitude, "");
    }
    public String getGPS_Longitude() {
        return sp.getString(GPS_Longitude, "");
    }
    public String getUser_KTP() {
        return sp.getString(User_KTP, "");
    }
    public String getUser_KK() {
        return sp.getString(User_KK, "");
    }
    public String getUser_CloseUp() {
        return sp.getString(User_CloseUp, "");
    }
    /**
     * The Register_ getters each read back one member registration form value, with an empty
     * default.
     */
    public String getRegister_Telp_Member() {
        return sp.getString(Register_Telp_Member, "");
    }
    public String getRegister_Name_Member() {
        return sp.getString(Register_Name_Member, "");
    }
    public String getRegister_Password_Member() {
        return sp.getString(Register_Password_Member  , "");
    }
    public String getRegister_KTP_Member() {
        return sp.getString(Register_KTP_Member  , "");
    }
    public String getRegister_AhliWaris_Member() {
        return sp.getString(Register_AhliWaris_Member  , "");
    }
    /**
     * Like the register fields, the two upload values read as empty until they are saved.
     */
    public String getUpload_Formulir() {
        return sp.getString(Upload_Formulir  , "");
    }
    public String getUpload_Daftar_Belanja() {
        return sp.getString(Upload_Daftar_Belanja  , "");
    }









}
