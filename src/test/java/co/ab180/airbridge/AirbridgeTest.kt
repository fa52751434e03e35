/*
 * Robolectric tests that drive the Airbridge SDK and check what it posts to a Stubs server, whose
 * URL reaches the SDK through the airbridge.url system property. startUp initializes the SDK with
 * auto start off and sets two device aliases, events() reads back all that the server has
 * recorded, and awaitEvent polls it until a matching event shows up. The server lives for the
 * whole class, so a test finds its own event by this instance's random braze id, or compares
 * counts taken within the test.
 */
package co.ab180.airbridge

import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import com.sydavia.mallapp.Stubs
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The SDK's jobs as Application.kt, IntentService.kt and WebViewLayout.kt call them, against the
 * stand-in events endpoint.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AirbridgeTest {
    companion object {
        private lateinit var stub: String

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = Stubs.start("attribution")
            // Set before any test calls initializeSDK.
            System.setProperty("airbridge.url", stub)
        }
    }

    /**
     * JUnit makes one instance per test, so each test gets its own UUID to find its events by.
     */
    private val brazeId = UUID.randomUUID().toString()

    private fun events(): List<JSONObject> {
        val list = JSONArray(Stubs.get("$stub/_stub/events"))
        return (0 until list.length()).map { list.getJSONObject(it).getJSONObject("event") }
    }

    /**
     * Up to 100 tries 100 ms apart, about ten seconds, before failing with the events that did
     * arrive.
     */
    private fun awaitEvent(predicate: (JSONObject) -> Boolean): JSONObject {
        repeat(100) {
            events().firstOrNull(predicate)?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no such event reached the stand-in: ${events()}")
    }

    private fun JSONObject.alias(): JSONObject = getJSONObject("device").getJSONObject("alias")

    private fun startUp(startTracking: Boolean = true) {
        // Auto start is off, so the aliases are set before anything is tracked and the first test
        // can check that nothing is sent until startTracking.
        val option = AirbridgeOptionBuilder("YOUR_AIRBRIDGE_APP_NAME", "YOUR_AIRBRIDGE_APP_TOKEN")
            .setAutoStartTrackingEnabled(false)
            .build()
        Airbridge.initializeSDK(RuntimeEnvironment.getApplication(), option)
        Airbridge.setDeviceAlias("braze_device_id", brazeId)
        // An empty value is kept; the first test expects it to arrive as an empty string.
        Airbridge.setDeviceAlias("amplitude_device_id", "")
        if (startTracking) Airbridge.startTracking()
    }

    @Test
    fun trackingEventCarriesBothAliasesAndNothingIsSentBeforeStartTracking() {
        // Equal counts before and half a second after setup show that initializing and setting
        // aliases sent nothing.
        val before = events().size
        startUp(startTracking = false)
        Thread.sleep(500)
        assertEquals(before, events().size)

        Airbridge.startTracking()
        val event = awaitEvent { it.alias().optString("braze_device_id") == brazeId }
        assertEquals("", event.alias().getString("amplitude_device_id"))
        assertEquals("install", event.getJSONObject("eventData").getJSONObject("goal").getString("category"))
    }

    @Test
    fun webEventCarriesTheUserIdSetBeforeIt() {
        startUp()
        val webView = WebView(RuntimeEnvironment.getApplication())
        Airbridge.setWebInterface(webView, "YOUR_AIRBRIDGE_WEB_TOKEN")
        Airbridge.setUserID("member-$brazeId")
        // The AirbridgeAndroid JavaScript interface is reached through the WebView shadow, and its
        // trackEvent is invoked by reflection with an event JSON string.
        val bridge = shadowOf(webView).getJavascriptInterface("AirbridgeAndroid")
        bridge.javaClass.getMethod("trackEvent", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"category":"view_home","customAttributes":{"page":"main"}}""")

        val event = awaitEvent { it.getJSONObject("user").optString("externalUserID") == "member-$brazeId" }
        val goal = event.getJSONObject("eventData").getJSONObject("goal")
        assertEquals("view_home", goal.getString("category"))
        assertEquals("main", goal.getJSONObject("customAttributes").getString("page"))
        assertEquals("YOUR_AIRBRIDGE_WEB_TOKEN", event.getString("webToken"))
    }

    @Test
    fun onlyTheUninstallTrackingMessageIsTheSdks() {
        // The airbridge-uninstall-tracking key marks the SDK's message; a push carrying only
        // data.msgTag is not the SDK's.
        val uninstall = RemoteMessage.Builder("sender@fcm").addData("airbridge-uninstall-tracking", "true").build()
        val push = RemoteMessage.Builder("sender@fcm").addData("data.msgTag", "7").build()
        assertTrue(Airbridge.isUninstallTrackingNotification(uninstall))
        assertFalse(Airbridge.isUninstallTrackingNotification(push))
    }
}
