/*
 * Handles the launch-time app-version check. On a "200" result it compares the server version with
 * the installed version code and may request the update popup. It then shows the permission popup
 * on first run or calls requestPermission(9006) otherwise. A null body, any other code or a
 * network failure goes straight to requestPermission(9006).
 */
package com.sydavia.mallapp.ui.main

import com.sydavia.mallapp.BuildConfig
import com.sydavia.mallapp.PreferenceHelper
import com.sydavia.mallapp.api.ApiManager
import com.sydavia.mallapp.model.CheckAppVersionResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivitySplashLauncherCallback(private val activity: MainActivity) :
    Callback<CheckAppVersionResponse?> {
    override fun onFailure(call: Call<CheckAppVersionResponse?>, th: Throwable) {
        th.printStackTrace()
        activity.requestPermission(9006)
    }

    override fun onResponse(
        call: Call<CheckAppVersionResponse?>,
        response: Response<CheckAppVersionResponse?>
    ) {
        val data = response.body()
        // A null body or non-"200" code goes straight to requesting permissions, like a network
        // failure.
        if (data != null && (data.RESULT_CD == "200")) {
            try {
                val appVer = data.RESULT_DATA?.appVer ?: "0"
                val isForceUpdate = data.RESULT_DATA?.isForceUpdate ?: "false"
                // Only the exact lowercase string "true" forces the update.
                val forceUpdate = isForceUpdate.equals("true")
                // Only the text before the first "/" is parsed: "105/1.2.0" gives 105. A missing
                // version defaults to "0", which never exceeds the installed code. Non-numeric
                // text throws, and the catch skips the popup.
                val currentVersion = appVer.split("/")[0].toInt()
                val current = BuildConfig.VERSION_CODE
                // Popup shows only when the server version exceeds the installed version code.
                if (current < currentVersion) {
                    ApiManager.getInstance().getUpdatePopupInfo(activity, forceUpdate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The "isFirst" key defaults to true, so a missing key shows the permission popup.
            // Either way, this step runs after the version check.
            if (PreferenceHelper.getInstance(activity).getBoolean("isFirst", true)) {
                activity.showPermissionPopup()
            } else {
                activity.requestPermission(9006)
            }
        } else {
            activity.requestPermission(9006)
        }
    }
}
