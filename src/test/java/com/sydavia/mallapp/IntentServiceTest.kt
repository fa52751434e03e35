/*
 * Feeds pushes to the app's FCM service, IntentService, and checks the notification it posts, the
 * MainActivity intent behind it, the badge broadcast and the receipt the push stub records. It
 * also covers repeat and disabled pushes, Braze data and new tokens. newPush has the push stub
 * create a push and returns its data map, deliver hands a map to a freshly set up service and
 * idles the main looper, and receipts polls the stub's state for a tag.
 */
package com.sydavia.mallapp

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.belnovex.android.ssts.SPUtility
import com.google.firebase.messaging.RemoteMessage
import com.sydavia.mallapp.ui.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentServiceTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val notifications = app.getSystemService(NotificationManager::class.java)
    private lateinit var push: String

    @Before
    fun setUp() {
        push = Stubs.start("push_server")
        // Static fields outlive each test's new Application under Robolectric, so the SDK's shared
        // instance is dropped here.
        SPUtility.instance = null
    }

    private fun newPush(title: String): Map<String, String> {
        // The title is repeated in content and link, so the asserts below can derive both expected
        // texts from it.
        val body = JSONObject().put("title", title).put("content", "$title 본문").put("link", "https://m.example/$title")
        val data = JSONObject(Stubs.post("$push/_stub/push", body.toString())).getJSONObject("data")
        // Every value is read as a string, as RemoteMessage data is a string-to-string map.
        return data.keys().asSequence().associateWith { data.getString(it) }
    }

    private fun deliver(data: Map<String, String>) {
        // A new service instance per delivery, so in the repeat test the second identical delivery
        // can only be dropped by state kept outside the service.
        Robolectric.setupService(IntentService::class.java)
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pushNotifications() = shadowOf(notifications).allNotifications.count { it.channelId == "notification_channel" }

    /**
     * Up to 100 reads 50 ms apart, about 5 s; returns the first nonzero count of receipts with
     * this tag, or 0 if none arrive.
     */
    private fun receipts(tag: String): Int {
        for (i in 0 until 100) {
            val list = JSONObject(Stubs.get("$push/_stub/state")).getJSONArray("receipts")
            val count = (0 until list.length()).count { list.getJSONObject(it).getString("tag") == tag }
            if (count > 0) return count
            Thread.sleep(50)
        }
        return 0
    }

    @Test
    fun pushBecomesNotificationOpeningMainActivityWithBadgeAndReceipt() {
        val data = newPush("세일")
        deliver(data)

        val posted = shadowOf(notifications).allNotifications.single { it.channelId == "notification_channel" }
        val shown = shadowOf(posted)
        assertEquals("세일", shown.contentTitle.toString())
        assertEquals("세일 본문", shown.contentText.toString())
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The push's data.msgTag value travels to MainActivity as the msgTag extra.
        assertEquals(data["data.msgTag"], intent.getStringExtra("msgTag"))
        assertEquals("https://m.example/세일", intent.getStringExtra("link"))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "${app.packageName}.badge" })
        assertEquals(1, receipts(data["data.msgTag"]!!))
    }

    @Test
    fun repeatedOrDisabledPushPostsNothing() {
        val data = newPush("재입고")
        deliver(data)
        deliver(data)
        assertEquals(1, pushNotifications())

        // The SDK's ENABLE flag is turned off in its own preferences file; commit writes it
        // synchronously before the next delivery.
        app.getSharedPreferences("fp_ssts_sdk_prefs", Context.MODE_PRIVATE).edit().putBoolean("ENABLE", false).commit()
        deliver(newPush("배송"))
        assertEquals(1, pushNotifications())
    }

    @Test
    fun brazeMessageIsHandedToBraze() {
        // Data marked _ab is expected to go to Braze, which must post a notification titled by the
        // t value.
        deliver(mapOf("_ab" to "true", "t" to "브레이즈", "a" to "브레이즈 본문"))
        for (i in 0 until 100) {
            if (shadowOf(notifications).allNotifications.any { shadowOf(it).contentTitle?.toString() == "브레이즈" }) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("Braze posted no notification")
    }

    @Test
    fun newTokenReachesAttribution() {
        // The token is expected to appear in the attribution stub's recorded events, polled for
        // about 5 s.
        val attribution = Stubs.start("attribution")
        Robolectric.setupService(IntentService::class.java).onNewToken("fcm-token-1")
        for (i in 0 until 100) {
            if (Stubs.get("$attribution/_stub/events").contains("fcm-token-1")) return
            Thread.sleep(50)
        }
        throw AssertionError("push token did not reach the attribution stand-in")
    }
}
