/*
 * Stores the app's small settings and user data in one private SharedPreferences file, reached
 * through a lazily created singleton. Each setter takes a fresh editor from the file, puts one key
 * and commits it synchronously, replacing the editor kept in the shared prefsEditor field. Getters
 * read the key back with a fallback default. User details are kept as a JSON string and turned
 * into a UserInfoResponse with Gson on each read.
 */
package com.tortetor.earlymorning.sharedPrefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetor.earlymorning.response.UserInfoResponse;
import com.google.gson.Gson;

public class SharedPrefrences {


    /**
     * Name of the backing file; changing it leaves values saved under the old name unreachable.
     */
    private static final String sharedprfstag = "cairn_prfs";

    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    private static SharedPrefrences instance;

    private static final String prf_loginid = "loginid";
    private static final String prf_login_status = "loginstatus";
    private static final String prf_imei_no = "imei";
    private static final String prf_user_detail = "userdetail";
    private static final String offline_timestamp = "2016-09-22 07:00:00";
    private static Context mCtx;

    /**
     * Private so instances come only from getsharedprefInstance; the editor made here is what
     * Commit() writes until a setter replaces it.
     */
    private SharedPrefrences( Context mCtx ) {

        appSharedPrefs = mCtx.getSharedPreferences(sharedprfstag, Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
        SharedPrefrences.mCtx = mCtx.getApplicationContext();
    }

    public static SharedPrefrences getsharedprefInstance( Context mCtx ) {
        // Only the first caller's application Context is kept. Context arguments on later calls are ignored.
        if (instance == null) {
            instance = new SharedPrefrences(mCtx);
        }
        return instance;
    }

    public SharedPreferences getAppSharedPrefs() {
        return this.appSharedPrefs;
    }

    /**
     * Swapping the preferences does not swap prefsEditor, so Commit() still targets the old file
     * until a setter calls edit() on the new one.
     */
    public void setAppSharedPrefs( SharedPreferences appSharedPrefs ) {
        this.appSharedPrefs = appSharedPrefs;
    }

    public SharedPreferences.Editor getPrefsEditor() {
        return this.prefsEditor;
    }

    public void Commit() {

        prefsEditor.commit();
    }

    public void setLoggedIn( boolean loggedIn ) {


        // A new editor per call means the commit writes only this key; changes still pending in
        // the previous editor are dropped with it.
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putBoolean("isLoggedIn", loggedIn);
        prefsEditor.commit();
    }

    public boolean isLoggedIn() {

        // Returns false until setLoggedIn has stored a value.
        return appSharedPrefs.getBoolean("isLoggedIn", false);

    }

    public String getFCMDeviceId() {

        // Keys are case-sensitive, so fcmtoken here and fcmToken in getFCMToken are separate
        // entries.
        return appSharedPrefs.getString("fcmtoken", "");
    }

    public void setFCMDeviceId( String data ) {


        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("fcmtoken", data);
        prefsEditor.commit();

    }

    public String getCat() {

        return appSharedPrefs.getString("cat", "");
    }

    public void setCat( String data ) {

        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("cat", data);
        prefsEditor.commit();
    }

    public void setLoc( String loc ) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("crnt_loc", loc);
        prefsEditor.commit();
    }

    public String getLoc() {
        // Falls back to "0" rather than an empty string when no location is stored.
        return appSharedPrefs.getString("crnt_loc", "0");
    }

    public String getPhoneNumber() {

        return appSharedPrefs.getString("phone_detail", "");
    }

    public void setPhoneNumber( String data ) {


        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("phone_detail", data);
        prefsEditor.commit();


    }

    public String getFCMToken() {


        return appSharedPrefs.getString("fcmToken", "");
    }

    public void setFCMToken( String data ) {


        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("fcmToken", data);
        prefsEditor.commit();


    }

    //save userdetails
    public void setUserDetails( String json ) {
        // The string is saved as given; it is parsed only when getuserDetails reads it back.
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("user_details", json);
        prefsEditor.commit();

    }

    public UserInfoResponse getuserDetails() {

        // With nothing stored, str is empty and Gson returns null, so callers must handle a null
        // result; malformed JSON makes fromJson throw instead.
        String str = appSharedPrefs.getString("user_details", "");
        Gson gson = new Gson();
        UserInfoResponse Userdetails = gson.fromJson(str, UserInfoResponse.class);

        return Userdetails;
    }

    public String getPusdDayNumber() {
        // PsDay and PsDate are plain strings with no format check; both default to empty.
        return appSharedPrefs.getString("PsDay", "");

    }

    public void setPusdDayNumber( String val ) {

        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("PsDay", val);
        prefsEditor.commit();

    }

    public String getPusdDate() {
        return appSharedPrefs.getString("PsDate", "");

    }

    public void setPusdDate( String val ) {

        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("PsDate", val);
        prefsEditor.commit();

    }


}
