/*
 * Checks under Robolectric that the domain gate screen hands its address on to MainActivity, which
 * then loads it in its WebView. There are three cases: an address typed into the field, an empty
 * field, and the dev preset button.
 */
package com.sydavia.mallapp.ui.test

import android.content.Intent
import com.sydavia.mallapp.config.Url
import com.sydavia.mallapp.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestDomainGateActivityTest {

    @After
    fun tearDown() {
        // A gate click can change this shared static value. Restoring it after each test keeps the
        // chosen domain from leaking into other tests.
        Url.TEST_DOMAIN_GATE = Url.WEB_URL
    }

    // 게이트가 띄운 MainActivity 가 웹뷰에 연 주소
    private fun urlLoadedBy(gate: TestDomainGateActivity): String {
        // This consumes the queued start intent, so each gate is inspected only once.
        val intent: Intent = shadowOf(gate).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Starting MainActivity from the captured intent lets its WebView load the address the
        // gate chose.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return shadowOf(main.wvMain.webView).lastLoadedUrl
    }

    @Test
    fun typedAndPresetUrlsAreTheOnesMainActivityLoads() {
        val typed = Robolectric.buildActivity(TestDomainGateActivity::class.java).setup().get()
        typed.binding.etTest.setText("https://qa-www.storefront.example/m")
        typed.binding.btTest.performClick()
        // The typed address ends in "/m", but the address MainActivity loads is expected to end in
        // "/m/".
        assertEquals("https://qa-www.storefront.example/m/", urlLoadedBy(typed))

        val empty = Robolectric.buildActivity(TestDomainGateActivity::class.java).setup().get()
        empty.binding.btTest.performClick()
        // With nothing typed, the test only checks that MainActivity still starts. It asserts no
        // address.
        assertEquals(MainActivity::class.java.name, shadowOf(empty).nextStartedActivity.component!!.className)

        val preset = Robolectric.buildActivity(TestDomainGateActivity::class.java).setup().get()
        preset.binding.btDev.performClick()
        assertEquals("https://dev-www.storefront.example/m/", urlLoadedBy(preset))
    }
}
