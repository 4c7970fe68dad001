/*
 * Keeps one process-wide activation record, loaded lazily from the "ActivationInfo" shared
 * preferences file and written back by save(). The record holds credentials, expiry, key, code id,
 * host, download page and user agent. getInstance() reads every stored value once, on its first
 * call, and then hands out the same object. Later edits to the public fields stay only in memory
 * until save() runs. Both methods reach the preferences through MyApplication.getInstance(), so
 * the application object must exist before either is called.
 */
package com.jalroza.myhdiptv;

import android.content.SharedPreferences;

public class ActivationInfo {

    /**
     * Cached record; set by the first getInstance() call and never reset in this class.
     */
    private static ActivationInfo instance;

    public String username;
    public String password;
    public String expire;
    /**
     * getInstance() overwrites this initializer with the stored value, or with null when no "key"
     * entry exists.
     */
    public String key = "11112222";
    public String codeId;
    public String host;
    public String apkPage;
    public String userAgent;

    /**
     * When nothing is stored, a first call gives an object whose fields are all null, including
     * key. Callers must check for null before using any field.
     */
    public static ActivationInfo getInstance() {
        if (instance == null) {
            // Mode 0 is Context.MODE_PRIVATE. The file name and key strings must match save()
            // exactly, or saved values will not be read back after a restart.
            SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("ActivationInfo", 0);
            instance = new ActivationInfo();
            instance.key = prefs.getString("key", null);
            instance.expire = prefs.getString("expire", null);
            instance.username = prefs.getString("username", null);
            instance.password = prefs.getString("password", null);
            instance.codeId = prefs.getString("code_id", null);
            instance.host = prefs.getString("host", null);
            instance.apkPage = prefs.getString("apk_page", null);
            instance.userAgent = prefs.getString("user_agent", null);
        }
        return instance;
    }

    /**
     * Writes all eight fields under the same keys that getInstance() reads. A null field passed to
     * putString removes its key, so it reads back as null again.
     */
    public void save() {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("ActivationInfo", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key", key);
        editor.putString("expire", expire);
        editor.putString("username", username);
        editor.putString("password", password);
        editor.putString("code_id", codeId);
        editor.putString("host", host);
        editor.putString("apk_page", apkPage);
        editor.putString("user_agent", userAgent);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the caller gets no success or failure result.
        editor.apply();
    }
}
