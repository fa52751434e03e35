/*
 * Exercises the push settings screen: its main and night toggles, how each tap shows up on the
 * PushDevice server and the backend stub, and the banner shown when the system blocks the app's
 * notifications. Helpers build the screen and wait until the main toggle agrees with the server's
 * stored activity for the registered device, tap the switch inside a toggle and read the latest
 * custom toast text. Server state is read back after each tap to confirm either the change or the
 * rollback.
 */
package com.sydavia.mallapp.ui.setting

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.belnovex.android.ssts.SPUtility
import com.sydavia.mallapp.R
import com.sydavia.mallapp.Stubs
import com.sydavia.mallapp.ui.PushDevice
import com.sydavia.mallapp.utils.Utils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PushSettingsActivityTest {
    companion object {
        /**
         * Address of the backend stub, started once for the class and used to read the stub's
         * pushAgree state.
         */
        lateinit var backend: String

        @BeforeClass
        @JvmStatic
        fun startServers() {
            PushDevice.server
            backend = Stubs.start("mall_backend")
        }
    }

    private fun activity(idx: String): PushSettingsActivity {
        val activity = Robolectric.buildActivity(PushSettingsActivity::class.java).setup().get()
        // The screen is returned only once its main toggle matches the server: on for "A", off for
        // any other value.
        PushDevice.await { activity.binding.alarmSetting.isOn == (serverActivity(idx) == "A") }
        return activity
    }

    /**
     * Reads the activity code the PushDevice server keeps for the device with this idx; the tests
     * expect "A" when on and "D" when off.
     */
    private fun serverActivity(idx: String) = PushDevice.state().getJSONObject("devices").getJSONObject(idx).getString("activity")

    private fun tap(toggle: View) = toggle.findViewById<View>(R.id.scOnOff).performClick()

    /**
     * A missing toast or view gives a null text, which toString turns into the string "null", so a
     * contains check fails instead of throwing.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvToastDesc)?.text.toString()

    @Test
    fun togglingPushOffAndOnChangesTheServerAndTheScreen() {
        val idx = PushDevice.register()
        val screen = activity(idx)
        assertTrue(screen.binding.adNightNoticeSetting.isOn)
        assertEquals(View.GONE, screen.binding.deviceNotiSetting.visibility)

        tap(screen.binding.alarmSetting)
        PushDevice.await { serverActivity(idx) == "D" && toast().contains("수신 거부") }
        assertFalse(screen.binding.alarmSetting.isOn)
        assertFalse(screen.binding.adNightNoticeSetting.isOn)
        // The backend keeps consent per device id, so the id the screen itself reports is used as
        // the key.
        val deviceId = Utils.getUniqueId(screen)
        PushDevice.await {
            JSONObject(Stubs.get("$backend/_stub/state")).getJSONObject("pushAgree").optJSONObject(deviceId)?.optString("general") == "N"
        }

        tap(screen.binding.alarmSetting)
        PushDevice.await { serverActivity(idx) == "A" && toast().contains("수신 동의") }
        assertTrue(screen.binding.alarmSetting.isOn)
        assertEquals("A", serverActivity(idx))

        // 알림을 다시 켜면 야간은 꺼진 채로 보이지만 서버에는 켜져 있어, 야간을 켜면 켜진 채로 남음
        assertFalse(screen.binding.adNightNoticeSetting.isOn)
        tap(screen.binding.adNightNoticeSetting)
        PushDevice.await { screen.mIsSwitchLock == false }
        assertTrue(screen.binding.adNightNoticeSetting.isOn)
    }

    @Test
    fun aToggleTheServerRefusesGoesBack() {
        val idx = PushDevice.register()
        val screen = activity(idx)
        // 서버에 없는 단말기로 요청하면 거절됨
        SPUtility.getInstance(screen).putPref("IDX", "0")
        tap(screen.binding.alarmSetting)
        // With the stored IDX set to "0" the request is refused, the toggle must come back on, and
        // the real device keeps "A" on the server.
        PushDevice.await { screen.binding.alarmSetting.isOn }
        assertEquals("A", serverActivity(idx))
    }

    @Test
    fun withNotificationsOffTheBannerShowsAndTheTogglesAreOff() {
        val app = RuntimeEnvironment.getApplication()
        // Notifications for the app are turned off before the screen is built, so the banner is
        // visible and both toggles read off from the start.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val screen = Robolectric.buildActivity(PushSettingsActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, screen.binding.deviceNotiSetting.visibility)
        assertFalse(screen.binding.alarmSetting.isOn)
        assertFalse(screen.binding.adNightNoticeSetting.isOn)

        screen.binding.deviceNotiSetting.findViewById<View>(R.id.btnDeviceNotiOn).performClick()
        val settings = shadowOf(screen).nextStartedActivity
        // The banner button must open the system's per-app notification settings for this package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(screen.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
