/*
 * Tests MainActivity against running stub servers. It covers the start with the splash and version
 * check, the JavaScript bridges its web view registers as android, AirbridgeAndroid and
 * AnalyticsWebInterface and where their calls land, and the bridge's check of the page's site. It
 * also covers full-screen video, cookies, tapped pushes and results from other screens. start()
 * builds the activity, takes the splash start off both started-activity lists and reports the gate
 * page as started. page() makes each bridge call off the main thread, then idles. tag is new for
 * each test instance, so data other tests left in the stubs never matches.
 */
package com.sydavia.mallapp.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.braze.Braze
import com.sydavia.mallapp.AnalyticsWebInterface
import com.sydavia.mallapp.Application
import com.sydavia.mallapp.PreferenceHelper
import com.sydavia.mallapp.R
import com.sydavia.mallapp.Stubs
import com.sydavia.mallapp.config.Url
import com.sydavia.mallapp.ui.PushDevice
import com.sydavia.mallapp.ui.camera.CameraActivity
import com.sydavia.mallapp.ui.dialog.AnnouncementTextPopupDialog
import com.sydavia.mallapp.ui.dialog.MembershipCardDialog
import com.sydavia.mallapp.ui.dialog.PermissionBottomSheetDialog
import com.sydavia.mallapp.ui.pushlist.PushListActivity
import com.sydavia.mallapp.ui.setting.PushSettingsActivity
import com.sydavia.mallapp.ui.setting.SettingsActivity
import com.sydavia.mallapp.ui.splash.SplashActivity
import com.sydavia.mallapp.ui.view.WebViewLayout
import com.sydavia.mallapp.utils.Utils
import java.io.File
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        /**
         * Set once for the class; the stubs keep running across all its tests.
         */
        lateinit var backend: String

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            listOf("push_server", "amplitude", "attribution", "braze").forEach { Stubs.start(it) }
            backend = Stubs.start("mall_backend")
        }
    }

    private lateinit var main: MainActivity
    private lateinit var splash: Intent
    /**
     * A getter, so every read follows the current main.
     */
    private val web get() = shadowOf(main.wvMain.webView)
    private val tag = "t${System.nanoTime()}"

    private fun start(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // Setup has already started the splash for result; its intent is kept so tests can answer
        // it through receiveResult.
        splash = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).nextStartedActivity // the same splash start, off the list that started() reads
        // The bridge answers only for the page reported as started, so the gate is reported first,
        // as the test of another site's page shows.
        opened(Url.TEST_DOMAIN_GATE)
        return controller
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What the web view tells its client when a page starts (Robolectric's web view tells nothing). */
    private fun opened(url: String) = web.webViewClient.onPageStarted(main.wvMain.webView, url, null)

    /** Calls the bridge as the page does: on the JavaScript thread, then runs what it posted to the main thread. */
    private fun page(call: () -> Unit) {
        var failure: Throwable? = null
        // join makes the call finish before idling, and the caught failure is rethrown here so an
        // exception on that thread still fails the test.
        thread { runCatching(call).onFailure { failure = it } }.join()
        failure?.let { throw it }
        idle()
    }

    private fun bridge() = web.getJavascriptInterface("android") as WebViewLayout.GoodWearAppInterface

    private fun list(url: String) = JSONArray(Stubs.get(url)).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * Robolectric removes the intent it returns, so each call reads the next started activity, or
     * null when there is none.
     */
    private fun started() = shadowOf(main).nextStartedActivity?.component?.className

    @Test
    fun splashReturnsThenANewerVersionShowsTheUpdatePopupAndTheShopIsLoaded() {
        Stubs.post("$backend/_stub/seed", JSONObject()
            .put("version", JSONObject().put("appVer", "161/1.1.67").put("isForceUpdate", "false"))
            .put("popup", JSONObject().put("notiSj", "업데이트 안내").put("notiCont", "새 버전").put("notiContSectCd", "TEXT"))
            .toString())
        start()
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        // The popup must not show before the splash result has been handed back.
        assertFalse(ShadowDialog.getShownDialogs().any { it is AnnouncementTextPopupDialog })

        shadowOf(main).receiveResult(splash, Activity.RESULT_OK, null)
        // PushDevice.await idles for up to about 10 s (400 rounds of 25 ms) while the backend's
        // answer arrives.
        PushDevice.await { ShadowDialog.getShownDialogs().any { it is AnnouncementTextPopupDialog } }
        val popup = ShadowDialog.getShownDialogs().filterIsInstance<AnnouncementTextPopupDialog>().single()
        assertEquals("업데이트 안내", popup.findViewById<TextView>(R.id.tvPopupDialogTitle).text.toString())
        // The permission sheet is shown alongside the update popup.
        assertTrue(ShadowDialog.getShownDialogs().any { it is PermissionBottomSheetDialog })
        assertEquals(Url.TEST_DOMAIN_GATE, web.lastLoadedUrl)
    }

    @Test
    fun aVersionCheckWithNoVersionStillAsksForPermissions() {
        // A null version in the answer must still lead to a permission request with code 9006,
        // polled the same way.
        Stubs.post("$backend/_stub/seed", JSONObject().put("version", JSONObject.NULL).toString())
        start()
        shadowOf(main).receiveResult(splash, Activity.RESULT_OK, null)
        PushDevice.await { shadowOf(main).lastRequestedPermission?.requestCode == 9006 }
    }

    @Test
    fun identityTagsAndPushConsentReachThePushServerBackendAndAttribution() {
        // Registered before start, so the push stub already has a device whose token_idx the
        // checks below read.
        val idx = PushDevice.register()
        start()
        val android = bridge()
        val airbridge = web.getJavascriptInterface("AirbridgeAndroid")
        fun webEvent(json: String) {
            // trackEvent is found by name on the registered object and called with one JSON
            // string.
            airbridge.javaClass.getMethod("trackEvent", String::class.java).apply { isAccessible = true }.invoke(airbridge, json)
        }
        // The backend keys its state by this unique id, while the push stub keys its state by
        // token_idx.
        val deviceId = Utils.getUniqueId(main)
        fun device() = PushDevice.state().getJSONObject("devices").getJSONObject(idx)
        fun stored(kind: String) = JSONObject(Stubs.get("$backend/_stub/state")).getJSONObject(kind).optJSONObject(deviceId)
        fun userEvent() = list(System.getProperty("airbridge.url") + "/_stub/events").map { it.getJSONObject("event") }
            .any { it.getJSONObject("user").optString("externalUserID") == tag && it.toString().contains("view_$tag") }
        // The expected answer to getPushAgr after the steps before it: pushAgree(true) left
        // general on, and the night step left ad_push_agr false.
        val pushAgr = JSONObject().put("device_id", deviceId).put("push_agr", true).put("ad_push_agr", false)

        // Each pair is a bridge call and the state it must lead to. They run in order and each
        // waits for its own effect, because the steps build on one another. For example, the
        // general flag goes to N after BENEFIT is turned off and back to Y after pushAgree(true).
        listOf<Pair<() -> Unit, () -> Boolean>>(
            { android.setIdentity(tag) } to {
                // The identity must reach both the push stub's device and the backend's devices
                // record as memberNo.
                device().getString("identity") == tag && stored("devices")?.optString("memberNo") == tag
            },
            { webEvent("""{"category":"view_$tag"}""") } to { userEvent() },
            { android.setTag("sale,shoes") } to { device().getJSONArray("tags").length() == 2 },
            { android.pushNotiAgree("""{"gubun":"BENEFIT","enable":false}""") } to {
                // Turning BENEFIT off gives activity D on the push stub and general N on the
                // backend.
                device().getString("activity") == "D" && stored("pushAgree")?.optString("general") == "N"
            },
            { android.pushNotiAgree("""{"gubun":"NIGHT_BENEFIT","enable":false}""") } to {
                // Turning NIGHT_BENEFIT off gives ad_activity D on the push stub and night N on
                // the backend.
                device().getString("ad_activity") == "D" && stored("pushAgree")?.optString("night") == "N"
            },
            { android.pushAgree(true) } to {
                device().getString("activity") == "A" && stored("pushAgree")?.optString("general") == "Y"
            },
            { android.getPushAgr() } to { web.lastEvaluatedJavascript == "javascript:setPushAgr($pushAgr);" },
            { android.setBrazeEvent("""{"event_name":"join_success","data":{"mbr_no":"$tag-2"}}""") } to {
                // A join_success event with mbr_no replaces the identity with that number in both
                // places.
                device().getString("identity") == "$tag-2" && stored("devices")?.optString("memberNo") == "$tag-2"
            },
        ).forEach { (call, done) -> page(call); PushDevice.await(done) }
        // The new member number is also stored locally under member_no.
        assertEquals("$tag-2", PreferenceHelper.getInstance(main).getString("member_no", ""))
    }

    @Test
    fun analyticsAndBrazeCallsReachTheirStandIns() {
        val braze = System.getProperty("braze.url")
        start()
        val android = bridge()
        val analytics = web.getJavascriptInterface("AnalyticsWebInterface") as AnalyticsWebInterface
        // Every call runs in one page() call, so all the work they post runs in one idle.
        page {
            android.setAmpliData("""{"userId":"$tag","identifyInfo":{"grade":"VIP-$tag"},
                "revenue":{"revenue":"12.5","quantity":2,"price":6.25,"revenueType":"sale"},
                "event":{"type":"view_$tag","properties":{"page":"home"}}}""")
            analytics.logEvent("web_$tag", """{"item":"shoes"}""")
            analytics.setUserProperty("tier", "gold-$tag")
            android.setBrazeAttribute("""{"attribute_name":"grade_$tag","data":"VIP"}""")
            android.addBrazeArrayAttribute("""{"key":"likes_$tag","value":"shoes"}""")
            android.removeBrazeArrayAttribute("""{"key":"likes_$tag","value":"bags"}""")
            android.setBrazeEvent("""{"event_name":"cart_$tag","data":{"page":"home"}}""")
            android.setPurchases("""{"productID":"p_$tag","currencyCode":"KRW","price":12.5,"quantity":1,"purchaseProperties":{"size":"M"}}""")
        }

        fun amplitude() = list(System.getProperty("amplitude.url") + "/_stub/events").map { it.getJSONObject("event") }
        // True when each text occurs in the JSON text of at least one entry; the quotes around
        // names keep a longer name from matching, e.g. a quoted view_t1 does not occur inside
        // view_t12.
        fun sent(all: List<Any>, vararg texts: String) = texts.all { text -> all.any { it.toString().contains(text) } }
        PushDevice.await {
            // Each poll flushes both SDKs, so anything still queued is sent before the next read.
            Application.amplitude.flush()
            Braze.getInstance(main).requestImmediateDataFlush()
            // The $price text is the revenue price 6.25 passed to setAmpliData above.
            sent(amplitude(), "\"view_$tag\"", "\"grade\":\"VIP-$tag\"", "\"\$price\":6.25", "\"web_$tag\"", "\"tier\":\"gold-$tag\"") &&
                sent(list("$braze/_stub/requests"), "grade_$tag", "likes_$tag", "cart_$tag", "p_$tag")
        }
        // The setAmpliData event carries its userId as user_id.
        assertEquals(tag, amplitude().single { it.getString("event_type") == "view_$tag" }.getString("user_id"))
        page { android.ampliLogout() }
        PushDevice.await { Application.amplitude.getUserId() == null }
    }

    @Test
    fun screenCallsOpenScreensAndDialogsAndSetTheWindow() {
        start()
        val android = bridge()
        // A file in the cache dir that clearCache must delete.
        val cached = File(main.cacheDir, "page.tmp").apply { writeText("x") }
        val vibrator = shadowOf(main.getSystemService(Vibrator::class.java))
        // In Kotlin the infix and binds tighter than !=, so this reads (flags and FLAG_SECURE) !=
        // 0.
        fun secure() = main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

        // Each call runs as a page would and is checked at once. Order matters: the badge goes
        // false, then true after the badge broadcast, and brightness and security are each set and
        // then undone. A brightness of 1f is full, and -1f hands brightness back to the system
        // setting.
        listOf<Pair<() -> Unit, () -> Unit>>(
            { android.isShowBadge() } to { assertEquals("javascript:setBadge(false);", web.lastEvaluatedJavascript) },
            { main.sendBroadcast(Intent("${main.packageName}.badge").setPackage(main.packageName)) } to {
                // The package's own badge broadcast makes MainActivity tell the page
                // setBadge(true).
                assertEquals("javascript:setBadge(true);", web.lastEvaluatedJavascript)
            },
            { android.goPushList() } to { assertEquals(PushListActivity::class.java.name, started()) },
            { android.goPushSettings() } to { assertEquals(PushSettingsActivity::class.java.name, started()) },
            { android.goSettings() } to { assertEquals(SettingsActivity::class.java.name, started()) },
            { android.requestBarcodeSearch() } to { assertEquals(CameraActivity::class.java.name, started()) },
            { android.showMemberShip("""{"name":"홍길동","memberCode":"M$tag"}""") } to {
                // The memberCode from the membership JSON becomes the card's barcode number.
                val card = ShadowDialog.getLatestDialog() as MembershipCardDialog
                assertTrue(card.isShowing)
                assertEquals("M$tag", card.binding.tvMembershipBarcodeNumber.text.toString())
            },
            { android.playHaptic() } to { assertEquals(50L, vibrator.milliseconds) },
            { android.applyMaxBrightness() } to { assertEquals(1f, main.window.attributes.screenBrightness) },
            { android.restoreBrightness() } to { assertEquals(-1f, main.window.attributes.screenBrightness) },
            { android.setScreenSecurity(true) } to { assertTrue(secure()) },
            { android.setScreenSecurity(false) } to { assertFalse(secure()) },
            { android.setPullToRefresh(false) } to {
                assertFalse(main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled)
            },
            { android.clearCache(tag) } to { assertFalse(cached.exists()) },
            { android.clearWebViewCache(tag) } to { assertTrue(web.wasClearCacheCalled()) },
        ).forEach { (call, check) -> page(call); check() }
    }

    @Test
    fun aPageOfAnotherSiteGetsNoAnswerFromTheBridgeAndTheShopPageDoes() {
        start()
        val android = bridge()
        fun secure() = main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
        // loadUrl and opened both point to the other site, as a real navigation would; the bridge
        // then drops setScreenSecurity, and the window stays unsecured.
        main.loadUrl("https://other.example/news")
        opened("https://other.example/news")
        page { android.setScreenSecurity(true) }
        assertFalse(secure())
        main.loadUrl(Url.TEST_DOMAIN_GATE)
        opened(Url.TEST_DOMAIN_GATE)
        page { android.setScreenSecurity(true) }
        // Back on the gate page, the same call sets FLAG_SECURE.
        assertTrue(secure())
    }

    @Test
    fun fullScreenVideoEndsAndRemovingOneCookieKeepsTheOthersWhole() {
        start()
        val video = View(main)
        // The custom view is attached to the decor view while shown and detached when hidden.
        web.webChromeClient.onShowCustomView(video, null)
        assertEquals(main.window.decorView, video.parent)
        web.webChromeClient.onHideCustomView()
        assertNull(video.parent)

        val domain = main.getString(R.string.domain)
        val cookies = CookieManager.getInstance()
        // The token value ends in = signs, so removing session must leave it whole rather than cut
        // it at an =.
        cookies.setCookie(domain, "token=YWJj==")
        cookies.setCookie(domain, "session=$tag")
        main.wvMain.removeSpecificCookie(domain, "session")
        assertTrue(cookies.getCookie(domain).contains("token=YWJj=="))
        assertFalse(cookies.getCookie(domain).contains("session="))
    }

    @Test
    fun aTappedPushOpensItsLinkOrCouponInTheRunningScreen() {
        val controller = start()
        // Sends a push tap as a new intent to the running activity, with either link or coupon1
        // filled and the other left empty.
        fun tap(link: String, coupon1: String) = controller.newIntent(Intent(main, MainActivity::class.java)
            .putExtra("msgTag", tag).putExtra("mode", "STOS").putExtra("lCode", "")
            .putExtra("link", link).putExtra("coupon1", coupon1).putExtra("coupon2", ""))

        tap("https://m.example/sale", "")
        idle()
        assertEquals("https://m.example/sale", web.lastLoadedUrl)
        // A coupon with no link opens the membership card with the coupon as its barcode number,
        // without any idle first.
        tap("", "C-$tag")
        val card = ShadowDialog.getLatestDialog() as MembershipCardDialog
        assertTrue(card.isShowing)
        assertEquals("C-$tag", card.binding.tvMembershipBarcodeNumber.text.toString())
    }

    @Test
    fun returnedLinksLoadTheErrorPageLeadsToMainAndBackAsksThePage() {
        start()
        // The listener the web view layout calls for other screens and errors; !! fails the test
        // when none is set.
        val listener = main.wvMain.externalListener!!
        // Launches a screen, answers its start for result with RESULT_OK and the given data,
        // idles, and returns the URL the web view loaded next.
        fun returns(launch: () -> Unit, data: Intent): String? {
            launch()
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
            idle()
            return web.lastLoadedUrl
        }
        val event = "https://m.example/event/$tag"
        // isEventLink with pushItemDetailLink loads that link. godDetailUrl loads the product, and
        // isCamera with imgFileUrl loads the image URL.
        assertEquals(event, returns(listener::onGoPushList, Intent().putExtra("isEventLink", true).putExtra("pushItemDetailLink", event)))
        val goods = "https://m.example/goods/$tag"
        assertEquals(goods, returns(listener::onRequestBarcodeSearch, Intent().putExtra("godDetailUrl", goods)))
        val image = "$backend/files/$tag.jpg"
        assertEquals(image, returns(listener::onRequestBarcodeSearch, Intent().putExtra("isCamera", true).putExtra("imgFileUrl", image)))

        val errorPage = main.findViewById<View>(R.id.viewErrorPage)
        // The error page shows on error; its to-main button hides it and reloads the gate.
        listener.handlerReceivedError()
        assertEquals(View.VISIBLE, errorPage.visibility)
        errorPage.findViewById<View>(R.id.btErrorPageToMain).performClick()
        idle()
        assertEquals(View.GONE, errorPage.visibility)
        assertEquals(Url.TEST_DOMAIN_GATE, web.lastLoadedUrl)

        // With history to go back to, back is passed to the page as backBtnClickEvent.
        web.setCanGoBack(true)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("javascript:backBtnClickEvent();", web.lastEvaluatedJavascript)
    }
}
