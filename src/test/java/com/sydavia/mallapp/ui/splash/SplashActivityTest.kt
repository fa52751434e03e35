/*
 * Tests the splash screen's stored image or video, its download of a new entry from the backend
 * stub, expiry handling and the offline popup. Each test starts a fresh stub, reports Wi-Fi on the
 * active network and clears FileProvider's cache. A splash entry's info is kept as JSON under
 * splashImageInfo in MY_PREFS and its file in the files directory by id; tests either write that
 * pair themselves or wait for the screen to write it.
 */
package com.sydavia.mallapp.ui.splash

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.core.content.FileProvider
import com.google.android.exoplayer2.SimpleExoPlayer
import com.sydavia.mallapp.R
import com.sydavia.mallapp.Stubs
import com.sydavia.mallapp.ui.dialog.AnnouncementTextPopupDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.LocalDate
import java.util.Base64
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
    /**
     * An 8x8 RGB image encoded as JPEG, used both as the served file and as the expected saved
     * bytes.
     */
    private val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
    private lateinit var base: String

    @Before
    fun setUp() {
        base = Stubs.start("mall_backend")
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Wi-Fi capabilities are set on the active network so each test starts online; the offline
        // test removes the network afterwards.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        // FileProvider keeps the folders it found first for the whole run, and each test's app has its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Seeds one image entry with a 3000 ms duration and the ltr animation, plus a file named
     * id.jpg holding the test JPEG as Base64.
     */
    private fun seedSplash(id: Int, expireDate: String) {
        val entry = JSONObject().put("id", id).put("type", "IMG").put("url", "{base}/files/$id.jpg")
            .put("expireDate", expireDate).put("duration", 3000).put("animType", "ltr")
        val seed = JSONObject().put("splash", JSONArray().put(entry))
            .put("files", JSONObject().put("$id.jpg", Base64.getEncoder().encodeToString(jpeg)))
        Stubs.post("$base/_stub/seed", seed.toString())
    }

    /**
     * Polls up to 200 times, 25 ms apart (about five seconds), running the main looper each time,
     * until the stored id equals id as a string; while nothing is stored the "{}" default gives an
     * empty id and polling goes on.
     */
    private fun waitForStoredId(id: Int) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (JSONObject(prefs.getString("splashImageInfo", "{}")!!).optString("id") == "$id") return
            Thread.sleep(25)
        }
        throw AssertionError("splash info $id was not stored")
    }

    @Test
    fun firstStartShowsDefaultAndDownloadsThenSecondStartShowsStoredImage() {
        seedSplash(101, LocalDate.now().plusDays(1).toString())

        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, first.binding.ivDefaultSplash.visibility)
        waitForStoredId(101)
        // The downloaded file must be byte for byte the served JPEG.
        assertTrue(File(context.filesDir, "101.jpg").readBytes().contentEquals(jpeg))
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertTrue(first.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)

        // Only create runs here, so the stored image and its TranslateAnimation are checked before
        // start and resume.
        val secondStart = Robolectric.buildActivity(SplashActivity::class.java).create()
        val second = secondStart.get()
        assertEquals(View.VISIBLE, second.binding.ivSplash.visibility)
        assertNotNull(second.binding.ivSplash.drawable)
        assertTrue(second.binding.ivSplash.animation is TranslateAnimation)
        secondStart.start().resume()
        // 기본 2초가 아닌 저장된 duration(3초) 동안 보여줌
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS)
        assertFalse(second.isFinishing)
        // At 2.5 s the screen is still open and at 3.5 s it has finished, which brackets the
        // stored 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS)
        assertTrue(second.isFinishing)
    }

    @Test
    fun expiredEntryIsDeletedAndFetchedAgain() {
        // A stored entry that expired yesterday must lose its file while the default image shows,
        // and entry 8 is then fetched and saved.
        File(context.filesDir, "7.jpg").writeBytes(jpeg)
        prefs.edit().putString("splashImageInfo", JSONObject().put("id", "7").put("type", "IMG")
            .put("expireDate", LocalDate.now().minusDays(1).toString()).put("duration", "3000").put("animType", "none").toString()).commit()
        seedSplash(8, LocalDate.now().toString())

        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.binding.ivDefaultSplash.visibility)
        assertFalse(File(context.filesDir, "7.jpg").exists())
        waitForStoredId(8)
        assertTrue(File(context.filesDir, "8.jpg").exists())
    }

    @Test
    fun storedVideoPlaysAndItsPlayerIsReleasedWhenTheScreenCloses() {
        // The video file holds 64 zero bytes; only the player's thread is checked, not what it
        // plays.
        File(context.filesDir, "9.mp4").writeBytes(ByteArray(64))
        prefs.edit().putString("splashImageInfo", JSONObject().put("id", "9").put("type", "MP4")
            .put("expireDate", LocalDate.now().plusDays(1).toString()).put("duration", "3000").put("animType", "none").toString()).commit()

        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val playback = (controller.get().binding.vvSplash.player as SimpleExoPlayer).playbackLooper.thread
        assertTrue(playback.isAlive)
        controller.destroy()
        // Destroying the screen must release the player, ending its playback thread within two
        // seconds.
        playback.join(2000)
        assertFalse(playback.isAlive)
    }

    @Test
    fun noNetworkShowsPopupWhoseButtonClosesTheApp() {
        // With no active network info, building the screen must bring up the text popup.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(null)

        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AnnouncementTextPopupDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btPopupClose)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
