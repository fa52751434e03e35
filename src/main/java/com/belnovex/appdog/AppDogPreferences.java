/*
 * Reopens a private SharedPreferences file, named by the native library, on every getInstance
 * call, and offers typed writes and string reads on it. The prefs and context are static and are
 * replaced by each getInstance call.
 */
package com.belnovex.appdog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppDogPreferences {

    public static SharedPreferences prefs;
    public static Context context;
    public static AppDogPreferences instance;

    public static AppDogPreferences getInstance(Context context){
        if (instance == null) {
            instance = new AppDogPreferences();
        }

        AppDogPreferences.context = context;
        prefs = context.getSharedPreferences(AppDogConstants.getInstance().prefsName(), Context.MODE_PRIVATE);

        return instance;
    }

    public final void putValue(String key, Object data) {
        if(prefs == null || TextUtils.isEmpty(key) || data == null)
            return;

        // Integers and booleans keep their type, and any other value is cast to String, so data
        // must be one of these three types. commit writes before it returns.
        if (data instanceof Integer) {
            prefs.edit().putInt(key,(Integer)data).commit();
        } else if (data instanceof Boolean) {
            prefs.edit().putBoolean(key,(Boolean)data).commit();
        } else {
            prefs.edit().putString(key, (String) data).commit();
        }
    }

    public final String getValue(String key, String dftValue) {
        if(prefs.contains(key)) {
            return prefs.getString(key, dftValue);
        }
        return prefs.getString(key, dftValue);
    }
}
