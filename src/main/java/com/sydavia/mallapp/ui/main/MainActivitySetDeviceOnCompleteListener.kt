/*
 * Handles the reply to a device-registration request. Only a "200" code with a non-null body does
 * anything. In that case it stores the push-agreement flag, the installed version name and a saved
 * marker in preferences, and may then send updated device info. Errors and other codes are
 * ignored.
 */
package com.sydavia.mallapp.ui.main

import com.belnovex.android.ssts.NetworkUtility
import com.belnovex.android.ssts.dataset.DeviceInfo
import com.sydavia.mallapp.BuildConfig
import com.sydavia.mallapp.PreferenceHelper
import com.sydavia.mallapp.api.ApiManager
import org.json.JSONObject

class MainActivitySetDeviceOnCompleteListener(private val activity: MainActivity) :
    NetworkUtility.ObjectListener {
    override fun onComplete(code: String?, message: String?, result: JSONObject?) {
        if (code == "200" && result != null) {
            var pushAgree = "N"
            // Push agreement is "Y" only when the activity field is exactly "A". A missing field
            // or any other value gives "N".
            if (result.optString(DeviceInfo.ACTIVITY) == "A") {
                pushAgree = "Y"
            }
            PreferenceHelper.getInstance(activity).putString("pushAgree", pushAgree)
            PreferenceHelper.getInstance(activity).putString("appVersion", BuildConfig.VERSION_NAME)
            PreferenceHelper.getInstance(activity).putBoolean("isSavedPushAgree", true)
            // Device info is sent only while "belnovexOnOff" is unset or empty.
            if (PreferenceHelper.getInstance(activity).getString("belnovexOnOff", "")
                    .equals("")
            ) {
                ApiManager.getInstance().updateAppDeviceInfo(activity, false)
            }
        }
    }

    override fun onError(code: String?, message: String?) {}
}
