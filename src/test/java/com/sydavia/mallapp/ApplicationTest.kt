/*
 * Checks under Robolectric that the Application's own start reaches the analytics, attribution and
 * Braze stub servers, and that TestActivity keeps running while logging a verify error. All five
 * stubs start once per class through Stubs. Each test then polls a stub's recorded list with
 * awaitEntry, matching on the device id the SDK reports in this run, so entries other tests left
 * in the same stub do not satisfy it.
 */
package com.sydavia.mallapp

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.braze.Braze
import com.sydavia.mallapp.ui.test.TestActivity
import com.sydavia.mallapp.utils.AmplitudeManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            listOf("amplitude", "attribution", "braze", "push_server", "mall_backend").forEach { Stubs.start(it) }
        }
    }

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Polls a stand-in's list until one entry passes the check. */
    private fun awaitEntry(url: String, check: (JSONObject) -> Boolean): JSONObject {
        // Up to 300 polls about 100 ms apart, roughly 30 s; idling between polls lets SDK work
        // posted to the main looper run before the next read.
        for (i in 0 until 300) {
            val list = JSONArray(Stubs.get(url))
            (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull(check)?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        throw AssertionError("nothing expected arrived at $url")
    }

    @Test
    fun analyticsReceivesSessionStartAndTrackedEvent() {
        Robolectric.buildActivity(TestActivity::class.java).setup()
        // The second check below expects this call to yield a click_push_on event whose properties
        // mention night; flush sends the queue now instead of waiting for the SDK's own timing.
        AmplitudeManager.trackAmplitude(true, arrayOf(Constant.Amplitude.MarketingType.NIGHT.value))
        Application.amplitude.flush()
        val deviceId = Application.amplitude.getDeviceId()
        val events = System.getProperty("amplitude.url") + "/_stub/events"
        awaitEntry(events) { it.getJSONObject("event").run { optString("device_id") == deviceId && optString("event_type") == "session_start" } }
        awaitEntry(events) {
            it.getJSONObject("event").run {
                optString("device_id") == deviceId && optString("event_type") == "click_push_on" &&
                    getJSONObject("event_properties").toString().contains("night")
            }
        }
    }

    @Test
    fun attributionTrackingCarriesBothDeviceAliases() {
        val braze = Braze.getInstance(app).deviceId
        val amplitude = Application.amplitude.getDeviceId()
        // No activity is built here: the check relies only on the Application started for this
        // test, whose attribution event must carry both SDKs' device ids as aliases.
        awaitEntry(System.getProperty("airbridge.url") + "/_stub/events") {
            it.getJSONObject("event").getJSONObject("device").getJSONObject("alias").run {
                optString("braze_device_id") == braze && optString("amplitude_device_id") == amplitude
            }
        }
    }

    @Test
    fun brazeSessionReachesItsStandIn() {
        Robolectric.buildActivity(TestActivity::class.java).setup()
        Braze.getInstance(app).requestImmediateDataFlush()
        val deviceId = Braze.getInstance(app).deviceId
        // The request body must carry this device id and an entry named ss, matched as raw JSON
        // text.
        awaitEntry(System.getProperty("braze.url") + "/_stub/requests") {
            it.getJSONObject("body").run { optString("device_id") == deviceId && toString().contains("\"name\":\"ss\"") }
        }
    }

    @Test
    fun baseActivityResumesAndLogsVerifyError() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        // The activity keeps running even though a Base log line starting with verify error is
        // written during setup.
        assertTrue(ShadowLog.getLogsForTag("Base").any { it.msg.startsWith("verify error") })
    }
}
