package com.sydavia.mallapp.ui.test

import com.sydavia.mallapp.config.Url
import com.sydavia.mallapp.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestDomainGateActivityTest {

    @After
    fun tearDown() {
        Url.TEST_DOMAIN_GATE = Url.WEB_URL
    }

    @Test
    fun typedAndPresetUrlsBecomeTheMainUrl() {
        val typed = Robolectric.buildActivity(TestDomainGateActivity::class.java).setup().get()
        typed.binding.etTest.setText("https://qa-www.storefront.example/m")
        typed.binding.btTest.performClick()
        assertEquals("https://qa-www.storefront.example/m/", Url.TEST_DOMAIN_GATE)
        assertEquals(MainActivity::class.java.name, shadowOf(typed).nextStartedActivity.component!!.className)
        assertTrue(typed.isFinishing)

        val preset = Robolectric.buildActivity(TestDomainGateActivity::class.java).setup().get()
        preset.binding.btDev.performClick()
        assertEquals("https://dev-www.storefront.example/m/", Url.TEST_DOMAIN_GATE)
        assertEquals(MainActivity::class.java.name, shadowOf(preset).nextStartedActivity.component!!.className)
    }
}
