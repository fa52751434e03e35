package com.sydavia.mallapp.ui

import android.os.Looper
import com.belnovex.android.ssts.BelnoVexManager
import com.belnovex.android.ssts.GCMConstants
import com.belnovex.android.ssts.GCMDeviceRegistration
import com.belnovex.android.ssts.NetworkUtility
import com.belnovex.android.ssts.SPUtility
import com.sydavia.mallapp.Stubs
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push stand-in with a device registered as the SDK registers it once FCM gives a token. */
object PushDevice {
    val server: String = Stubs.start("push_server")

    /** Registers a new device for this test's Application and returns its token_idx. */
    fun register(): String {
        val app = RuntimeEnvironment.getApplication()
        // Each test gets a new Application. Clearing the cached instance makes the next use build
        // it for this test's app, not the previous one's.
        SPUtility.instance = null
        BelnoVexManager.getInstance(app)
        var code: String? = null
        GCMDeviceRegistration(app).registerDevice(BelnoVexManager.appKey, BelnoVexManager.appSecret,
            "token-" + System.nanoTime(), "1.1.66", 160, "35", SPUtility.getTimeZoneOffsetMinutes(),
            object : NetworkUtility.ObjectListener {
                // Either answer ends the wait. The code is not checked here; a failed registration
                // shows up later as a missing device entry.
                override fun onComplete(c: String?, m: String?, j: JSONObject?) { code = c }
                override fun onError(c: String?, m: String?) { code = c }
            })
        await { code != null }
        // The SDK saved this idx when the registration succeeded.
        return GCMConstants.getDeviceIDX(app)
    }

    fun state() = JSONObject(Stubs.get("$server/_stub/state"))

    fun addPush(push: JSONObject): String = JSONObject(Stubs.post("$server/_stub/push", push.toString())).getString("msgTag")

    /** Runs the main looper until the SDK's background requests have answered and [done] holds. */
    fun await(done: () -> Boolean) {
        // At most 400 rounds of 25 ms sleep, about 10 s plus the time spent idling.
        for (i in 0 until 400) {
            // Idle first, so callbacks that background requests posted to the main thread run
            // before the check.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        // A final check after the loop, so a condition met during the last sleep still passes.
        assertTrue("timed out", done())
    }
}
