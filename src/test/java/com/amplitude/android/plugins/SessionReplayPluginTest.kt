package com.amplitude.android.plugins

import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.autocaptureOptions
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sydavia.mallapp.Stubs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionReplayPluginTest {
    private lateinit var url: String

    @Before
    fun startStandIn() {
        url = Stubs.start("amplitude")
        System.setProperty("amplitude.url", url)
    }

    @After
    fun clearConfig() {
        Stubs.post("$url/_stub/config", "{}")
    }

    /** Starts analytics with the plugin as the app's Application does, then a screen showing text. */
    private fun startRecording(sampleRate: Double): Pair<SessionReplayPlugin, Activity> {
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
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(LinearLayout(activity).apply { addView(TextView(activity).apply { text = "Hello shop" }) })
        waitFor { plugin.sessionReplay.getSessionId() > 0 }
        return plugin to activity
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met in time")
    }

    private fun uploadedEvents(sessionId: Long): List<JsonObject> =
        JsonParser.parseString(Stubs.get("$url/_stub/uploads")).asJsonArray
            .map { it.asJsonObject }
            .filter { it["session_id"].asString == sessionId.toString() }
            .flatMap { it["events"].asJsonArray.map { e -> e.asJsonObject } }

    private fun JsonObject.texts(): String = toString()

    @Test
    fun recordsTheScreenAndUploadsFullThenIncrementalSnapshots() {
        val (plugin, activity) = startRecording(1.0)
        val sessionId = plugin.sessionReplay.getSessionId()
        waitFor {
            plugin.flush()
            uploadedEvents(sessionId).any { it["type"].asInt == 2 }
        }
        val events = uploadedEvents(sessionId)
        assertTrue(events.any { it["type"].asInt == 4 && it["data"].asJsonObject["href"].asString.startsWith("android://") })
        val full = events.first { it["type"].asInt == 2 }
        assertTrue(full.texts().contains("android.widget.TextView"))
        val upload = JsonParser.parseString(Stubs.get("$url/_stub/uploads")).asJsonArray.first().asJsonObject
        assertEquals(plugin.sessionReplay.getDeviceId(), upload["device_id"].asString)

        (activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout)
            .addView(TextView(activity).apply { text = "Added later" })
        waitFor {
            plugin.flush()
            uploadedEvents(sessionId).any { e ->
                e["type"].asInt == 3 && e["data"].asJsonObject["source"].asInt == 0 &&
                    e["data"].asJsonObject["adds"].asJsonArray.size() > 0
            }
        }
    }
}
