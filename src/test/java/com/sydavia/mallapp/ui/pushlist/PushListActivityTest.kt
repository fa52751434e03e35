/*
 * Drives the push list screen against pushes added through PushDevice: which rows each tab lists,
 * which are dropped by age or a short date, and whether a tap opens the detail screen, a coupon
 * dialog or returns a link. Each tab switch or resume installs a new adapter, so the test waits
 * for an adapter other than the last one seen and reads rows through a forced layout. A second
 * test checks the five-day rule of Utils.calculateDate at an afternoon local time.
 */
package com.sydavia.mallapp.ui.pushlist

import android.app.Activity
import com.sydavia.mallapp.R
import com.sydavia.mallapp.ui.PushDevice
import com.sydavia.mallapp.ui.dialog.MembershipCardDialog
import com.sydavia.mallapp.utils.Utils
import java.text.SimpleDateFormat
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Date
import java.util.TimeZone
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PushListActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            PushDevice.server
        }
    }

    /**
     * Adds a push with the given title, a body made from it and the list code; the default empty
     * date is passed through as is.
     */
    private fun push(title: String, lcode: String, date: String = "") =
        PushDevice.addPush(JSONObject().put("title", title).put("content", "$title 내용").put("lcode", lcode).put("date", date))

    /**
     * The !! throws if the list is not loaded yet, so callers first wait until mAdapter is set.
     */
    private fun titles(activity: PushListActivity) = activity.mAdapter!!.pushlist.map { it.title }

    /** Lays the rows out and returns the holder of the row with [title]. */
    private fun row(activity: PushListActivity, title: String): PushAdapter.ViewHolder {
        val rv = activity.binding.rvPushList
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list is
        // measured and laid out at 1080x1920 first; a title that is not listed gives index -1, a
        // null holder and a failed cast.
        rv.measure(1080, 1920)
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(titles(activity).indexOf(title)) as PushAdapter.ViewHolder
    }

    @Test
    fun listsPushesPerTabAndATapMarksOneReadAndOpensDetailCouponOrLink() {
        PushDevice.register()
        val benefit = push("혜택 세일", "AW5ViIyuu8")
        push("배송 출발", "UfxzgsVsIC")
        PushDevice.addPush(JSONObject().put("title", "배송 쿠폰").put("lcode", "UfxzgsVsIC").put("coupon1", "C-100"))
        PushDevice.addPush(JSONObject().put("title", "링크").put("lcode", "tPeEvmHhbx").put("link", "https://m.example/p/1"))
        // Dates use the yyyyMMddHHmmss layout; this one is years old, and the next one has only
        // seven digits.
        push("지난 알림", "AW5ViIyuu8", "20200101120000")
        push("날짜 없음", "AW5ViIyuu8", "2024123")

        val controller = Robolectric.buildActivity(PushListActivity::class.java).setup()
        val activity = controller.get()
        PushDevice.await { activity.mAdapter != null }
        assertTrue(titles(activity).containsAll(listOf("혜택 세일", "배송 출발", "배송 쿠폰", "링크")))
        // 보관 기간이 지난 알림과 날짜가 짧은 알림은 목록에서 빠짐
        assertFalse(titles(activity).contains("지난 알림"))
        assertFalse(titles(activity).contains("날짜 없음"))

        // Switching tabs installs a new adapter, so waiting for a reference different from the
        // previous one makes sure the titles come from the reloaded list.
        var shown = activity.mAdapter
        activity.binding.tlPushList.getTabAt(1)!!.select()
        PushDevice.await { activity.mAdapter !== shown }
        assertTrue(titles(activity).contains("혜택 세일"))
        assertFalse(titles(activity).contains("배송 출발"))

        // 혜택 알림을 누르면 서버에 읽음이 남고 상세 화면이 열림
        row(activity, "혜택 세일").binding.clPushListItemVarietyEvent.performClick()
        val detail = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PushItemDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(benefit, detail.getStringExtra("msgTag"))
        // The tag is matched together with its quotes so it cannot match inside a longer tag in
        // the server's opened list.
        PushDevice.await { PushDevice.state().getJSONArray("opened").toString().contains("\"$benefit\"") }

        shown = activity.mAdapter
        // After pause and resume the list is rebuilt, and the tapped push's title must then be
        // drawn in the gray color.
        controller.pause().resume()
        PushDevice.await { activity.mAdapter !== shown }
        val gray = activity.getColor(R.color.gray)
        assertEquals(gray, row(activity, "혜택 세일").binding.tvPushListItemTitle.currentTextColor)

        shown = activity.mAdapter
        activity.binding.tlPushList.getTabAt(0)!!.select()
        PushDevice.await { activity.mAdapter !== shown }
        assertNotEquals(gray, row(activity, "배송 출발").binding.tvPushListItemTitle.currentTextColor)

        // 쿠폰이 있는 알림은 쿠폰 바코드를 띄움
        row(activity, "배송 쿠폰").binding.clPushListItemVarietyEvent.performClick()
        val coupon = ShadowDialog.getLatestDialog() as MembershipCardDialog
        assertEquals("C-100", coupon.binding.tvMembershipBarcodeNumber.text.toString())
        coupon.dismiss()

        // 링크가 있는 알림의 다른 곳을 누르면 링크를 돌려주고 닫힘
        row(activity, "링크").binding.root.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("https://m.example/p/1", shadowOf(activity).resultIntent.getStringExtra("pushItemLink"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPushOfFiveDaysAndAnHourAgoIsOutsideTheFiveDayWindowInTheAfternoonToo() {
        val zone = TimeZone.getDefault()
        // 지금이 오후 3시쯤인 시간대에서
        val utcHour = ZonedDateTime.now(ZoneOffset.UTC).hour
        // The offset moves the current UTC hour to 15 and stays in -12..+11: at 06 UTC,
        // floorMod(21, 24) - 12 = +9, and at 20 UTC, floorMod(7, 24) - 12 = -5, both giving a
        // local hour of 15.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(15 - utcHour + 12, 24) - 12)))
        try {
            val format = SimpleDateFormat("yyyyMMddHHmmss")
            val hour = 3_600_000L
            // Five days and one hour before now must fall outside the window, while one hour
            // before now must fall inside it.
            assertFalse(Utils.calculateDate(format.format(Date(System.currentTimeMillis() - 5 * 24 * hour - hour))))
            assertTrue(Utils.calculateDate(format.format(Date(System.currentTimeMillis() - hour))))
        } finally {
            // The default time zone is shared by the whole process, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone)
        }
    }
}
