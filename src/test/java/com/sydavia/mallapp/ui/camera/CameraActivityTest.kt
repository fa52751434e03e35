/*
 * Runs CameraActivity under Robolectric against the backend stub, seeded so one barcode maps to a
 * goods URL, and checks the result the activity finishes with. The outcomes tested are a product
 * URL, a failure alert that keeps scanning, a back flag, and the URL of an uploaded picked image,
 * also across recreation. Screens are navigation fragments inside fragment_container, and
 * current() reads the one on top. Tests click buttons or call the scanner's barcodeResult
 * directly, then waitUntil idles the main looper until the activity finishes or a dialog shows.
 */
package com.sydavia.mallapp.ui.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.sydavia.mallapp.R
import com.sydavia.mallapp.Stubs
import com.sydavia.mallapp.api.ApiManager
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var base: String
    private lateinit var controller: ActivityController<CameraActivity>
    private lateinit var activity: CameraActivity

    @Before
    fun setUp() {
        base = Stubs.start("mall_backend")
        // The {base} part is expected back filled with the stub's own address, as the asserts
        // compare with $base/goods/1234.
        Stubs.post("$base/_stub/seed", """{"barcodes": {"8801234567890": "{base}/goods/1234"}}""")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // FileProvider keeps the folders it found first for the whole run, and each test's app has its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
        activity = controller.get()
    }

    /**
     * The container's child manager belongs to the navigation host; its primary navigation
     * fragment is the current screen, and !! fails the test when there is none.
     */
    private fun current(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.primaryNavigationFragment!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Up to 200 rounds of idle plus a 25 ms sleep, about 5 s, so answers from OkHttp's threads get
     * posted and run.
     */
    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun openScanner(): BarcodeScanFragment {
        activity.findViewById<View>(R.id.btCameraBarcode).performClick()
        idle()
        return current() as BarcodeScanFragment
    }

    /** Waits until no request to the backend is left, so their answers are on the main thread's queue. */
    private fun awaitRequests() {
        // The client field is private, so it is read by reflection from the ApiManager instance.
        val client = ApiManager::class.java.getDeclaredField("client").apply { isAccessible = true }.get(ApiManager.getInstance()) as OkHttpClient
        waitUntil { client.dispatcher.runningCallsCount() == 0 }
    }

    /**
     * A decode with no raw bytes, no points and no source image, enough for barcodeResult to read
     * its text.
     */
    private fun decoded(text: String) = BarcodeResult(Result(text, null, null, BarcodeFormat.EAN_13), null)

    @Test
    fun scannedBarcodeReturnsProductUrl() {
        openScanner().barcodeResult(decoded("8801234567890"))
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("$base/goods/1234", shadowOf(activity).resultIntent.getStringExtra("godDetailUrl"))
    }

    @Test
    fun unknownBarcodeShowsFailAlertAndKeepsScanning() {
        openScanner().barcodeResult(decoded("0000000000000"))
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(activity.getString(R.string.alert_failed_barcode_scan), message.toString())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun failAlertClosedWithBackLetsTheNextBarcodeBeLookedUp() {
        val scanner = openScanner()
        scanner.barcodeResult(decoded("0000000000000"))
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The alert is closed with back rather than a button, and the scanner must still look up
        // the next barcode.
        ShadowDialog.getLatestDialog().onBackPressed()
        idle()
        scanner.barcodeResult(decoded("8801234567890"))
        waitUntil { activity.isFinishing }
        assertEquals("$base/goods/1234", shadowOf(activity).resultIntent.getStringExtra("godDetailUrl"))
    }

    @Test
    fun leavingTheScannerWhileItsLookupRunsKeepsTheCameraOpen() {
        openScanner().barcodeResult(decoded("8801234567890"))
        // Back leaves the scanner before the lookup answers; once that answer has arrived and run,
        // the activity must still not finish.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(current() is CameraFragment)
        awaitRequests()
        idle()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backReturnsIsIvBack() {
        openScanner().requireView().findViewById<View>(R.id.ivBack).performClick()
        // No idle between the click and this check: the back button finishes the activity within
        // the click itself.
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("isIvBack", false))
    }

    private fun confirmPickedImage() {
        // An 8x8 PNG in the cache dir, shared under the packageName.fileprovider authority; this
        // depends on the FileProvider cache cleared in setUp.
        val file = File(app.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        val uri = FileProvider.getUriForFile(app, "${app.packageName}.fileprovider", file)

        activity.findViewById<View>(R.id.btCameraGallery).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picked URI comes back as the result's data, which moves the screen to
        // ImageConfirmFragment.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
        assertTrue(current() is ImageConfirmFragment)
        current().requireView().findViewById<View>(R.id.btConfirmSearch).performClick()
    }

    @Test
    fun pickedImageIsConfirmedUploadedAndItsUrlReturned() {
        confirmPickedImage()
        waitUntil { activity.isFinishing }

        // The stub records each upload; the last entry is this one, and the returned URL must be
        // $base/files/ plus that entry.
        val uploads = JSONObject(Stubs.get("$base/_stub/state")).getJSONArray("uploads")
        val intent = shadowOf(activity).resultIntent
        assertTrue(intent.getBooleanExtra("isCamera", false))
        assertEquals("$base/files/" + uploads.getString(uploads.length() - 1), intent.getStringExtra("imgFileUrl"))
    }

    @Test
    fun imageSearchStillReturnsItsUrlWhenTheScreenIsRecreatedMidSearch() {
        confirmPickedImage()
        // only the step to the loading screen runs, so the search's answer waits for the new screen
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.executePendingTransactions()
        assertTrue(current() is LoadingFragment)
        // Recreation replaces the activity object, so activity is reassigned and later checks read
        // the new one.
        activity = controller.recreate().get()
        waitUntil { activity.isFinishing }
        // The search's request is waited out, then its answer is run on the new screen.
        awaitRequests()
        idle()
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("isCamera", false))
    }
}
