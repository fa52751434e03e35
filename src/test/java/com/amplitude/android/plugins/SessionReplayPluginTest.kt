package com.amplitude.android.plugins

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.autocaptureOptions
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sydavia.mallapp.Stubs
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionReplayPluginTest {
    companion object {
        private lateinit var url: String

        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            url = Stubs.start("amplitude")
        }
    }

    private fun showText(): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(LinearLayout(activity).apply { addView(TextView(activity).apply { text = "Hello shop" }) })
        return activity
    }

    /** Analytics and session replay set up as the app's Application does, at the given sample rate. */
    private fun startAmplitude(sampleRate: Double): Pair<Amplitude, SessionReplayPlugin> {
        val amplitude = Amplitude(Configuration(
            apiKey = "test-key",
            context = RuntimeEnvironment.getApplication(),
            autocapture = autocaptureOptions {
                +sessions
                +screenViews
            },
            serverUrl = "$url/2/httpapi",
        ))
        val plugin = SessionReplayPlugin(sampleRate = sampleRate)
        amplitude.add(plugin)
        return amplitude to plugin
    }

    private fun waitFor(tries: Int = 300, condition: () -> Boolean): Boolean {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(100)
        }
        return false
    }

    private fun uploadedEvents(sessionId: Long): List<JsonObject> =
        JsonParser.parseString(Stubs.get("$url/_stub/uploads")).asJsonArray
            .map { it.asJsonObject }
            .filter { it["session_id"].asString == sessionId.toString() }
            .flatMap { it["events"].asJsonArray.map { e -> e.asJsonObject } }

    @Test
    fun recordsTheScreenAndUploadsFullThenIncrementalSnapshots() {
        val (amplitude, _) = startAmplitude(1.0)
        val activity = showText()
        assertTrue(waitFor { amplitude.sessionId > 0 })
        val sessionId = amplitude.sessionId
        assertTrue(waitFor {
            activity.window.decorView.invalidate()
            amplitude.flush()
            uploadedEvents(sessionId).any { it["type"].asInt == 2 }
        })
        val events = uploadedEvents(sessionId)
        assertTrue(events.any { it["type"].asInt == 4 && it["data"].asJsonObject["href"].asString == "android://${activity.packageName}" })
        assertTrue(events.first { it["type"].asInt == 2 }.toString().contains("android.widget.TextView"))
        val upload = JsonParser.parseString(Stubs.get("$url/_stub/uploads")).asJsonArray.map { it.asJsonObject }
            .first { it["session_id"].asString == sessionId.toString() }
        assertEquals(amplitude.getDeviceId(), upload["device_id"].asString)

        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout)
            .addView(TextView(activity).apply { text = "Added later" })
        assertTrue(waitFor {
            activity.window.decorView.invalidate()
            amplitude.flush()
            uploadedEvents(sessionId).any { e ->
                val data = e["data"].asJsonObject
                e["type"].asInt == 3 && data["source"].asInt == 0 && data["adds"].asJsonArray.toString().contains("android.widget.TextView")
            }
        })
    }

    @Test
    fun sampleRateZeroRecordsNoScreen() {
        val (amplitude, plugin) = startAmplitude(0.0)
        showText()
        assertTrue(waitFor { plugin.sessionReplay.getSessionId() > 0 })
        waitFor(tries = 20) {
            amplitude.flush()
            false
        }
        assertTrue(uploadedEvents(plugin.sessionReplay.getSessionId()).none { it["type"].asInt in 2..4 })
    }

    @Test
    fun remoteConfigTurnsCaptureOff() {
        Stubs.post("$url/_stub/config", """{"sessionReplay": {"samplingConfig": {"captureEnabled": false}}}""")
        try {
            val (_, plugin) = startAmplitude(1.0)
            showText()
            assertTrue(waitFor { plugin.sessionReplay.getSessionId() > 0 && !plugin.sessionReplay.captureEnabled })
            assertTrue(plugin.sessionReplay.getSessionReplayProperties().isEmpty())
        } finally {
            Stubs.post("$url/_stub/config", "{}")
        }
    }
}
