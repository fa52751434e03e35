/*
 * Robolectric tests for Amplitude's session replay plugin as the app's Application.amplitude runs
 * it, checking the replay events that reach a Stubs server's uploads list. showText puts an
 * activity with text on screen, and awaitUploads idles the main looper and flushes until this
 * device's uploads pass a check, so tests wait on server state rather than on fixed delays. The
 * events extension flattens uploads into one session's replay events, which the tests tell apart
 * by their integer type. The plugin and its workers are reached through plugin() and reflection.
 */
package com.amplitude.android.plugins

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.LinearLayout
import android.widget.TextView
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.SessionReplayDispatchers
import com.amplitude.ViewTracker
import com.amplitude.android.autocaptureOptions
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sydavia.mallapp.Application
import com.sydavia.mallapp.Stubs
import curtains.Curtains
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SessionReplayPluginTest {
    companion object {
        private lateinit var url: String

        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            url = Stubs.start("amplitude")
        }
    }

    /**
     * Robolectric gives each test a new WindowManagerGlobal, while Curtains, through which session replay finds the
     * windows, keeps watching the first one it met: this test's windows go there, in place of the earlier tests' ones.
     */
    @Before
    fun addWindowsWhereCurtainsWatches() {
        // Reads, by reflection, the WindowManagerGlobal held by Curtains' internal spy singleton.
        val spy = ReflectionHelpers.getStaticField<Any>(Class.forName("curtains.internal.WindowManagerSpy"), "INSTANCE")
        val watched = ReflectionHelpers.callInstanceMethod<WindowManagerGlobal>(spy, "getWindowManagerInstance")
        // As the default instance it receives this test's addView calls, so Curtains sees the new
        // windows.
        ReflectionHelpers.setStaticField(WindowManagerGlobal::class.java, "sDefaultWindowManager", watched)
        // Removes root views left by earlier tests, so only this test's windows are recorded.
        Curtains.rootViews.forEach { watched.removeView(it, true) }
    }

    /**
     * Shows an activity with text. Its window is laid out before it resumes, which starts the session, so the
     * session's first snapshot sees the text rather than racing the first layout.
     */
    private fun showText(): Pair<Activity, LinearLayout> {
        // Only create() at first, so the content view is in place before start and visible show
        // the window.
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        val layout = LinearLayout(activity).apply { addView(TextView(activity).apply { text = "Hello shop" }) }
        activity.setContentView(layout)
        controller.start().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        controller.resume()
        return activity to layout
    }

    /** Idles the main looper and flushes until the uploads the stand-in holds for the device pass the check. */
    private fun awaitUploads(amplitude: Amplitude, check: (List<JsonObject>) -> Boolean): List<JsonObject> {
        // Each of up to 100 rounds advances the main looper clock 100 ms, flushes queued events,
        // reads the server and sleeps 100 ms.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            amplitude.flush()
            // The server is shared by the class, so only uploads from this instance's device id
            // count.
            val uploads = JsonParser.parseString(Stubs.get("$url/_stub/uploads")).asJsonArray.map { it.asJsonObject }
                .filter { it["device_id"].asString == amplitude.getDeviceId() }
            if (check(uploads)) return uploads
            Thread.sleep(100)
        }
        throw AssertionError("the stand-in did not receive the expected uploads")
    }

    /**
     * Joins the events of all uploads tagged with this session id, keeping upload order.
     */
    private fun List<JsonObject>.events(sessionId: Long) =
        filter { it["session_id"].asLong == sessionId }.flatMap { it["events"].asJsonArray.map { e -> e.asJsonObject } }

    @Test
    fun recordsTheScreenAndUploadsFullThenIncrementalSnapshots() {
        val amplitude = Application.amplitude
        val (activity, layout) = showText()
        // Waits for a type 2 event in the current session, then rereads that session's events from
        // the returned uploads.
        val events = awaitUploads(amplitude) { it.events(amplitude.sessionId).any { e -> e["type"].asInt == 2 } }
            .events(amplitude.sessionId)
        assertTrue(events.any { it["type"].asInt == 4 && it["data"].asJsonObject["href"].asString == "android://${activity.packageName}" })
        // The default privacy settings leave a text view unmasked: its text is drawn into the view's image.
        val full = events.first { it["type"].asInt == 2 }.toString()
        // [^}]* keeps the match inside one JSON object, so the bg- class must sit in the
        // TextView's own node.
        assertTrue(Regex("\"data-view-class\":\"android.widget.TextView\"[^}]*\"class\":\"bg-").containsMatchIn(full))

        // A view added after the first snapshot must show up in a type 3 event whose adds list
        // names a TextView.
        layout.addView(TextView(activity).apply { text = "Added later" })
        awaitUploads(amplitude) { uploads ->
            uploads.events(amplitude.sessionId).any {
                it["type"].asInt == 3 && it["data"].asJsonObject["adds"]?.toString()?.contains("android.widget.TextView") == true
            }
        }
    }

    @Test
    fun sampleRateZeroRecordsNoScreen() {
        // One recorder per app: the app's own would share this one's storage folder.
        Application.amplitude.timeline.applyClosure { if (it is SessionReplayPlugin) Application.amplitude.remove(it) }
        // A second instance under its own instanceName, sending to the server's httpapi path with
        // remote autocapture config and diagnostics off.
        val amplitude = Amplitude(Configuration(
            apiKey = "test-key",
            context = RuntimeEnvironment.getApplication(),
            instanceName = "sampled-out",
            serverUrl = "$url/2/httpapi",
            enableAutocaptureRemoteConfig = false,
            enableDiagnostics = false,
            autocapture = autocaptureOptions {
                +sessions
                +screenViews
            },
        ))
        // With sample rate 0.0 the test expects no screen to be recorded.
        amplitude.add(SessionReplayPlugin(sampleRate = 0.0))
        showText()
        // Flushes on for a while after the first upload, which carries the plugin's stats event.
        var flushes = 0
        // && short-circuits, so flushes counts only rounds after an upload has arrived; the check
        // passes on the eleventh such round.
        val uploads = awaitUploads(amplitude) { it.isNotEmpty() && ++flushes > 10 }
        // None of this device's uploads may hold an event of type 2, 3 or 4, the types the other
        // tests wait for.
        assertTrue(uploads.flatMap { it["events"].asJsonArray }.none { it.asJsonObject["type"].asInt in 2..4 })
    }

    /**
     * Visits every plugin on the timeline and keeps the last SessionReplayPlugin seen; !! fails
     * the test if there is none.
     */
    private fun plugin(amplitude: Amplitude): SessionReplayPlugin {
        var plugin: SessionReplayPlugin? = null
        amplitude.timeline.applyClosure { if (it is SessionReplayPlugin) plugin = it }
        return plugin!!
    }

    @Test
    fun aRaisedViewKeepsItsStackingOrder() {
        val amplitude = Application.amplitude
        val (_, layout) = showText()
        // Raising the TextView's translationZ to 4 is expected to appear as z-index:4; in a later
        // upload.
        layout.getChildAt(0).translationZ = 4f
        awaitUploads(amplitude) { it.events(amplitude.sessionId).any { e -> e.toString().contains("z-index:4;") } }
    }

    @Test
    fun aTouchIsRecordedWhereItWasAfterTheFrameworkReusesItsEvent() {
        val amplitude = Application.amplitude
        val (activity, _) = showText()
        awaitUploads(amplitude) { it.events(amplitude.sessionId).any { e -> e["type"].asInt == 2 } }
        // Holds the recorder's worker while the framework recycles each event and hands it out for the next one.
        val worker = CountDownLatch(1)
        // The blocking task holds the background processor until countDown, so both events are
        // recycled before the recorder handles them.
        plugin(amplitude).sessionReplay.backgroundProcessor.submit { worker.await() }
        listOf(MotionEvent.ACTION_DOWN to 11f, MotionEvent.ACTION_UP to 33f).forEach { (action, at) ->
            val event = MotionEvent.obtain(0, 10, action, at, at, 0)
            activity.window.callback.dispatchTouchEvent(event)
            event.recycle()
        }
        worker.countDown()
        awaitUploads(amplitude) { uploads ->
            uploads.events(amplitude.sessionId).map { it["data"].toString() }
                .any { it.contains("\"source\":2") && it.contains("\"type\":7") && it.contains("\"x\":11,\"y\":11") }
        }
    }

    @Test
    fun aTreeFirstSeenDetachedIsTrackedOnceAttached() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LinearLayout(activity)
        val text = TextView(activity).apply { text = "Tracked" }.also { root.addView(it) }
        val tracker = ViewTracker()
        // First tracked while root has no window yet.
        tracker.trackView(text)
        activity.windowManager.addView(root, WindowManager.LayoutParams())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tracker.trackView(text)
        text.text = "Tracked again"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // After root is added and laid out, tracked again and its text changed, the next trackView
        // is expected to return true.
        assertTrue(tracker.trackView(text))
    }

    @Test
    fun removingThePluginEndsItsWorkerThreads() {
        val plugin = plugin(Application.amplitude)
        // Read before remove, since the executors checked afterwards belong to this dispatcher
        // object.
        val dispatchers = ReflectionHelpers.getField<SessionReplayDispatchers>(plugin.sessionReplay, "sessionReplayDispatchers")
        Application.amplitude.remove(plugin)
        // The cast fails the test if either dispatcher is not backed by an ExecutorService.
        val executors = listOf(dispatchers.dispatcher, dispatchers.workerDispatcher).map { it.executor as ExecutorService }
        // Polls up to 50 rounds, idling the main looper each time, until both executors report
        // shutdown.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (executors.all { it.isShutdown }) return
            Thread.sleep(100)
        }
        throw AssertionError("the recorder's executors were not shut down")
    }
}
