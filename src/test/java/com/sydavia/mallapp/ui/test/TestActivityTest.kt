/*
 * Taps each button of the test screen and checks what it opens: three screens by class name, a
 * bottom sheet, an image popup, optional and forced update popups, and a popup fetched from the
 * backend stub. The stub is started before each test and seeded with a text popup before the
 * screen is built. Dialogs are found as the latest one Robolectric recorded, so each is closed or
 * dismissed before the next one is opened.
 */
package com.sydavia.mallapp.ui.test

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sydavia.mallapp.R
import com.sydavia.mallapp.Stubs
import com.sydavia.mallapp.ui.dialog.AnnouncementBottomSheetDialog
import com.sydavia.mallapp.ui.dialog.AnnouncementImagePopupDialog
import com.sydavia.mallapp.ui.dialog.AnnouncementTextPopupDialog
import com.sydavia.mallapp.ui.pushlist.PushListActivity
import com.sydavia.mallapp.ui.setting.PushSettingsActivity
import com.sydavia.mallapp.ui.setting.SettingsActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TestActivityTest {
    private lateinit var base: String

    @Before
    fun setUp() {
        base = Stubs.start("mall_backend")
    }

    @Test
    fun buttonsOpenEachScreenAndPopup() {
        // The seeded popup has content section "TXT", a title and body text, and an empty image
        // name and URL.
        Stubs.post("$base/_stub/seed", JSONObject().put("popup", JSONObject().put("baseImgUrl", "{base}/files/")
            .put("imgFileNm", "").put("imgFileUrl", "").put("notiCont", "새 버전이 나왔습니다").put("notiContSectCd", "TXT")
            .put("notiSj", "업데이트 안내").put("popupNotiSn", "1")).toString())
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val shadow = shadowOf(activity)

        activity.binding.btTest2.performClick()
        assertEquals(PushListActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.binding.btTest3.performClick()
        assertEquals(SettingsActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.binding.btTest5.performClick()
        assertEquals(PushSettingsActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        activity.binding.btTest4.performClick()
        val bottomSheet = ShadowDialog.getLatestDialog() as AnnouncementBottomSheetDialog
        bottomSheet.findViewById<View>(R.id.tvAnnouncementClose)!!.performClick()
        // Tapping the close text must hide the bottom sheet.
        assertFalse(bottomSheet.isShowing)

        activity.binding.btTest8.performClick()
        val imagePopup = ShadowDialog.getLatestDialog() as AnnouncementImagePopupDialog
        // The image popup must show the title "TEST", which is not the seeded title.
        assertEquals("TEST", imagePopup.findViewById<TextView>(R.id.tvAnnouncementTitle)!!.text.toString())
        imagePopup.dismiss()

        // 선택 업데이트의 닫기는 팝업만 닫음
        activity.binding.btTest13.performClick()
        val selectPopup = ShadowDialog.getLatestDialog() as AnnouncementTextPopupDialog
        selectPopup.findViewById<View>(R.id.btPopupClose)!!.performClick()
        assertFalse(selectPopup.isShowing)
        assertFalse(activity.isFinishing)

        activity.binding.btTest11.performClick()
        // The server popup arrives later, so this polls up to 200 times, 25 ms apart, running the
        // main looper, until the latest dialog is no longer the closed optional popup.
        var serverPopup = ShadowDialog.getLatestDialog()
        for (i in 0 until 200) {
            if (serverPopup !== selectPopup) break
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
            serverPopup = ShadowDialog.getLatestDialog()
        }
        // The title must be the seeded notiSj.
        assertEquals("업데이트 안내", serverPopup.findViewById<TextView>(R.id.tvPopupDialogTitle)!!.text.toString())
        serverPopup.dismiss()

        // 강제 업데이트의 업데이트는 스토어로 가고 앱을 닫음
        activity.binding.btTest9.performClick()
        (ShadowDialog.getLatestDialog() as AnnouncementTextPopupDialog).findViewById<View>(R.id.btPopupUpdate)!!.performClick()
        val store = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store intent is a market URI for this app's own package.
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        assertTrue(activity.isFinishing)
    }
}
