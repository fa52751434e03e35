/*
 * Wraps one SharedPreferences file, "MY_PREFS", in private mode, behind a single shared instance.
 * getInstance must run before the getters and setters. Until it does, reads return the given
 * default and writes do nothing.
 */
package com.sydavia.mallapp

import android.content.Context
import android.content.SharedPreferences

class PreferenceHelper
{

    companion object{
        /**
         * Kept in the companion, so every caller reads and writes the same file through this one
         * field.
         */
        private var preferences: SharedPreferences? = null
        var instance: PreferenceHelper? = null

        fun getInstance(context: Context): PreferenceHelper{
            if (instance == null) {
                instance = PreferenceHelper()
            }
            // The instance is made once, but the file is fetched again on every call from
            // whichever Context is passed in.
            preferences = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)


            return instance!!
        }
    }


    fun getString(key: String, default: String): String {
        return preferences?.getString(key, default) ?: default
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences?.getBoolean(key, defValue) ?: defValue
    }

    fun getInt(key: String, defValue: Int): Int {
        return preferences?.getInt(key, defValue) ?: defValue
    }

    fun putString(key: String, value: String){
        // apply() changes the in-memory values at once and writes to disk in the background.
        preferences?.edit()?.putString(key, value)?.apply()
    }

    fun putBoolean(key: String, value: Boolean){
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    fun putInt(key: String, value: Int){
        preferences?.edit()?.putInt(key, value)?.apply()
    }

    fun remove(key:String){
        preferences?.run {
            edit().run{
                // Inside edit().run this resolves to Editor.remove, not to this method.
                remove(key)
                apply()
            }
        }
    }

}
