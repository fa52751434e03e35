/*
 * Handles the reply to a device-registration request in the same way as the on-complete listener.
 * A "200" code with a non-null body stores the push-agreement flag, the installed version name and
 * a saved marker in preferences, and may then send updated device info. Errors and other codes
 * change nothing.
 */
package com.sydavia.mallapp.ui.main

import com.belnovex.android.ssts.NetworkUtility
import com.belnovex.android.ssts.dataset.DeviceInfo
import com.sydavia.mallapp.BuildConfig
import com.sydavia.mallapp.PreferenceHelper
import com.sydavia.mallapp.api.ApiManager
import org.json.JSONObject

class MainActivitySetDeviceOnErrorListener(private val activity: MainActivity) :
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
            // Device info is updated only when "belnovexOnOff" has no stored value.
            if (PreferenceHelper.getInstance(activity).getString("belnovexOnOff", "")
                    .equals("")
            ) {
                ApiManager.getInstance().updateAppDeviceInfo(activity, false)
            }
        }
    }

    /**
     * Errors are ignored, so no preference is written on failure.
     */
    override fun onError(code: String?, message: String?) {}
}
