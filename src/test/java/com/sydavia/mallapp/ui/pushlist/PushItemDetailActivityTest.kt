/*
 * Checks that the push detail screen, opened by an intent built from a stored push's tag and the
 * mode "LNGT", fills its date, title, body, web view and image from that push and hands the push's
 * link back as its result. The push is added through PushDevice before the activity is built, and
 * the assertions run only after the title text is non-empty.
 */
package com.sydavia.mallapp.ui.pushlist

import android.app.Activity
import android.view.View
import com.sydavia.mallapp.ui.PushDevice
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushItemDetailActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading the property once before any test runs whatever its getter sets up, so every
            // test in the class starts with it in place.
            PushDevice.server
        }
    }

    @Test
    fun showsTheContentAndHandsTheEventLinkBack() {
        PushDevice.register()
        val tag = PushDevice.addPush(JSONObject().put("title", "주말 특가").put("content", "첫 줄\n둘째 줄")
            .put("date", "20250301093000").put("mode", "LNGT").put("lngt_message", "<p>긴 <b>안내</b></p>")
            .put("link", "https://m.example/event/7"))

        val intent = PushItemDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), tag, "LNGT")
        val activity = Robolectric.buildActivity(PushItemDetailActivity::class.java, intent).setup().get()
        PushDevice.await { activity.binding.tvPushDetailsTitle.text.isNotEmpty() }

        // The stored 14-digit date "20250301093000" is shown as year, month and day joined by
        // dots, and the time part is dropped.
        assertEquals("2025.03.01", activity.binding.tvPushDetailsDate.text.toString())
        assertEquals("주말 특가", activity.binding.tvPushDetailsTitle.text.toString())
        assertEquals("첫 줄\n둘째 줄", activity.binding.tvPushDetailsContent.text.toString())
        assertEquals(View.VISIBLE, activity.binding.webView.visibility)
        // The HTML body is read back from the last loadDataWithBaseURL call recorded on the web
        // view's shadow.
        assertTrue(shadowOf(activity.binding.webView).lastLoadDataWithBaseURL.data.contains("<b>안내</b>"))
        assertEquals(View.GONE, activity.binding.ivPushDetailsImage.visibility)

        activity.binding.btPushDetailsEvent.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("https://m.example/event/7", shadowOf(activity).resultIntent.getStringExtra("pushItemDetailLink"))
    }
}
