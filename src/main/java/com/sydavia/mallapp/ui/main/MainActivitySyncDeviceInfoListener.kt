/*
 * Listener for device-info sync requests that ignores both successful results and errors.
 */
package com.sydavia.mallapp.ui.main

import com.belnovex.android.ssts.NetworkUtility
import org.json.JSONObject

class MainActivitySyncDeviceInfoListener : NetworkUtility.ObjectListener {
    override fun onComplete(code: String?, message: String?, result: JSONObject?) {
    }

    override fun onError(code: String?, message: String?) {}
}
