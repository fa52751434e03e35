/*
 * Base activity that wraps each base context in a fixed-density wrapper and runs an AppDog
 * verification on the first resume of each instance. The success and block callbacks both pass the
 * returned JSON to checkRooting. checkRooting shows a non-cancelable alert when the beblock field
 * equals Y, and confirming that alert calls finishAffinity. Verification errors are only logged.
 * The count field gates verify, so later resumes of the same instance skip it.
 */
package com.sydavia.mallapp

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.belnovex.appdog.AppDogManager
import com.belnovex.appdog.callback.OnVerifyListener
import com.sydavia.mallapp.config.FixedDensityContextWrapper
import org.json.JSONObject

open class BaseActivity : AppCompatActivity() {
    val TAG : String = "Base"
    val BE_D_ROOTING : String = "be_d_rooting"
    val BE_D_FAKE : String = "be_d_fake"
    val BE_BLOCK : String = "beblock"
    val BE_D_BLACKAPP : String = "be_d_blackapp"
    val BE_D_DEBUGING : String = "be_d_debuging"
    override fun attachBaseContext(newBase: Context) {
        val configurationWrapper = FixedDensityContextWrapper(newBase)
        super.attachBaseContext(configurationWrapper)
    }

    fun checkRooting(data: JSONObject?) {
        // With null data the result is null, and a missing key gives an empty string, so neither
        // case triggers the alert.
        val block = data?.optString(BE_BLOCK)
        // 1. 차단 대상 기기일 때
        if (block == "Y") {
            showRootingAlert()
        }
    }

    var count = 0

    override fun onResume() {
        super.onResume()
        verify()
    }

    fun showRootingAlert() {
        val alertDialog = AlertDialog.Builder(this).apply {
            setCancelable(false)
            setMessage(R.string.alert_detected_rooting)
            setPositiveButton(R.string.alert_confirm) { _, _ -> finishAffinity() }
        }
        alertDialog.create()
            .show()
    }

    fun verify() {
        // The count is set before the asynchronous call returns, so a resume while verification is
        // still pending does not start a second one.
        if (count != 0) return
        count = 1

        AppDogManager.getInstance(this).verify(object : OnVerifyListener {
            override fun onSuccess(status: String?, message: String?, data: JSONObject?) {
                Log.i(TAG, "verify success code : $status | message : $message | data : $data")
                this@BaseActivity.checkRooting(data)
            }

            override fun onBlock(status: String?, message: String?, data: JSONObject?) {
                Log.i(TAG, "verify block code : $status | message : $message | data : $data")
                this@BaseActivity.checkRooting(data)
            }

            override fun onError(status: String?, message: String?) {
                Log.i(TAG, "verify error code : $status | message : $message")
            }
        })
    }

}
