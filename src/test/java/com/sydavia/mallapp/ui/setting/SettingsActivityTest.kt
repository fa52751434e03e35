/*
 * Checks the settings screen's version row, cache clearing and hidden device dialog against the
 * push and backend stubs. The backend is seeded with a version newer than the installed one before
 * the screen is built. The cache is then cleared through its confirmation dialog, and ten taps on
 * the device row open a dialog that shows the registered push idx.
 */
package com.sydavia.mallapp.ui.setting

import android.content.DialogInterface
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sydavia.mallapp.R
import com.sydavia.mallapp.Stubs
import com.sydavia.mallapp.ui.PushDevice
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    companion object {
        lateinit var backend: String

        @BeforeClass
        @JvmStatic
        fun startServers() {
            PushDevice.server
            backend = Stubs.start("mall_backend")
        }
    }

    @Test
    fun showsVersionsClearsTheCacheAndShowsTheDeviceAfterTenTaps() {
        val idx = PushDevice.register()
        // The seeded latest version 1.1.67 is higher than the 1.1.66 the screen reports as
        // current, so the update label is expected to be visible.
        Stubs.post("$backend/_stub/seed", JSONObject().put("version", JSONObject().put("appVer", "161/1.1.67")
            .put("isForceUpdate", "false").put("appStoreURL", "")).toString())
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val root = activity.binding.root
        val version = root.findViewById<TextView>(R.id.tvSettingsCacheViewCurrentVersion)
        PushDevice.await { version.text.contains("1.1.67") }
        assertEquals(activity.getString(R.string.settings_version, "1.1.66", "1.1.67"), version.text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tvSettingsCacheViewUpdate).visibility)
        assertEquals(activity.getString(R.string.settings_noti_title),
            root.findViewById<TextView>(R.id.tvSettingsArrowViewTitle).text.toString())

        // A file written into the cache directory must be gone once the clear is confirmed.
        val cached = File(activity.cacheDir, "page.html").apply { writeText("x") }
        root.findViewById<View>(R.id.tvSettingsCacheViewClear).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The deleted file and the toast are checked only after the main looper has run its queued
        // work.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(cached.exists())
        assertEquals(activity.getString(R.string.toast_clear_cache), ShadowToast.getTextOfLatestToast())

        val device = root.findViewById<View>(R.id.clSettingsDeviceInfo)
        assertEquals(Build.MODEL, root.findViewById<TextView>(R.id.tvSettingsDeviceInfoViewDeviceInfo).text.toString())
        // The dialog shown before the taps is kept so the wait can tell when a different, new
        // dialog has appeared.
        val before = ShadowDialog.getLatestDialog()
        repeat(10) { device.performClick() }
        PushDevice.await { ShadowDialog.getLatestDialog() !== before }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.contains("토큰 idx : $idx"))
    }
}
