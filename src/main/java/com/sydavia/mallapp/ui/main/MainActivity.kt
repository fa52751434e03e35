/*
 * Hosts the app's main web view and answers its native requests through MainWebViewListener. These
 * requests cover popup windows, full-screen custom views, file choosing, downloads, the membership
 * card, the camera screen, the push list and push settings. onCreate wires the views and back
 * handling, registers the device for push and a badge receiver, loads the gate URL and handles any
 * push intent. On first creation it also launches the splash screen. The popup binding, custom
 * view, file chooser callback and badge flag are activity state shared by the listener, the
 * launchers and the back handler.
 */
package com.sydavia.mallapp.ui.main

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belnovex.android.ssts.BelnoVexManager
import com.belnovex.android.ssts.NetworkUtility
import com.sydavia.mallapp.BaseActivity
import com.sydavia.mallapp.PreferenceHelper
import com.sydavia.mallapp.R
import com.sydavia.mallapp.api.ApiManager
import com.sydavia.mallapp.config.Url
import com.sydavia.mallapp.databinding.PopupWebviewBinding
import com.sydavia.mallapp.ui.camera.CameraActivity
import com.sydavia.mallapp.ui.dialog.MembershipCardDialog
import com.sydavia.mallapp.ui.dialog.PermissionBottomSheetDialog
import com.sydavia.mallapp.ui.dialog.PermissionBottomSheetDialogConfirmListener
import com.sydavia.mallapp.ui.pushlist.PushListActivity
import com.sydavia.mallapp.ui.setting.PushSettingsActivity
import com.sydavia.mallapp.ui.splash.SplashActivity
import com.sydavia.mallapp.ui.view.ErrorPageView
import com.sydavia.mallapp.ui.view.WebViewLayout
import com.sydavia.mallapp.utils.Utils
import kotlin.concurrent.thread
import org.json.JSONObject

class MainActivity : BaseActivity() {

    companion object {
        const val TAG = "MainActivity"

        /**
         * Logs a script result under TAG.
         */
        fun handleStringResult(result: String?) {
            Log.d(TAG, "script result : $result")
        }

        fun onAirbridgeSuccess(result: Unit) {
            Log.d(TAG, "airbridge success : $result")
        }

        /**
         * Logs the failure with its stack trace under TAG.
         */
        fun onAirbridgeFailure(error: Throwable) {
            Log.e(TAG, "airbridge failure", error)
        }
    }

    val viewModel: MainViewModel by viewModels()

    /**
     * Assigned in onCreate; reading it earlier throws.
     */
    lateinit var wvMain: WebViewLayout
    private lateinit var viewErrorPage: ErrorPageView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var listener: MainWebViewListener

    /**
     * Non-null exactly while a popup web view is attached. openPopupWebView sets it, onCloseWindow
     * clears it, and the back handler checks it.
     */
    private var popupWebView: PopupWebviewBinding? = null
    /**
     * Both are set together by onShowCustomView and cleared by onHideCustomView, which also tells
     * the WebView the view is gone.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Holds the WebView's pending file request until fileChooserLauncher returns; each request
     * must get exactly one onReceiveValue call.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set by the badge broadcast, cleared when the push list opens, and sent to the page as the
     * string true or false.
     */
    private var isShowBadge = false

    // 스플래시가 끝나면 버전 체크
    private val splashLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs after the splash activity returns with any result code, including a cancel.
            ApiManager.getInstance().checkAppVersion(this, MainActivitySplashLauncherCallback(this))
        }

    // 푸시 목록에서 돌려준 링크
    private val pushListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data ?: return@registerForActivityResult
            // The first matching flag wins, so with both flags set the event detail link is
            // loaded. A missing URL extra is ignored by loadUrl.
            when {
                data.getBooleanExtra("isEventLink", false) -> loadUrl(data.getStringExtra("pushItemDetailLink"))
                data.getBooleanExtra("isRestLink", false) -> loadUrl(data.getStringExtra("pushItemLink"))
            }
        }

    // 바코드, 이미지 검색 결과
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data ?: return@registerForActivityResult
            // isIvBack is checked first and loads nothing. Otherwise isCamera true loads
            // imgFileUrl, and a result without either flag loads godDetailUrl.
            when {
                data.getBooleanExtra("isIvBack", false) -> Unit
                data.getBooleanExtra("isCamera", false) -> loadUrl(data.getStringExtra("imgFileUrl"))
                else -> loadUrl(data.getStringExtra("godDetailUrl"))
            }
        }

    /**
     * parseResult returns null for a cancelled or empty pick, which tells the WebView nothing was
     * chosen. Clearing the field afterwards keeps a later result from reaching a callback that has
     * already been answered.
     */
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            fileChooserCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
            )
            fileChooserCallback = null
        }

    // 푸시 수신 시 IntentService 가 보내는 뱃지 브로드캐스트
    private val badgeReceiver = object : BroadcastReceiver() {
        // Registered without a handler, so this runs on the main thread, where calling into the
        // web view is allowed.
        override fun onReceive(context: Context, intent: Intent) {
            isShowBadge = true
            listener.isShowBadge()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        wvMain = findViewById(R.id.wvMain)
        viewErrorPage = findViewById(R.id.viewErrorPage)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)

        // listener must exist before the receiver is registered below, since onReceive uses it.
        listener = MainWebViewListener(wvMain)
        wvMain.externalListener = listener
        // The spinner is cleared as soon as the reload starts, and onPageFinished clears it again.
        swipeRefreshLayout.setOnRefreshListener {
            wvMain.reload()
            swipeRefreshLayout.isRefreshing = false
        }
        viewErrorPage.setListener(object : ErrorPageView.Listener() {
            override fun onMoveToMain() {
                viewErrorPage.visibility = View.GONE
                loadUrl(Url.TEST_DOMAIN_GATE)
            }
        })
        // Not exported, so only broadcasts from within this app reach the receiver. The action is
        // the package name followed by .badge.
        ContextCompat.registerReceiver(
            this, badgeReceiver, IntentFilter("$packageName.badge"), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Order matters. A full-screen custom view closes first, then a popup web view. If the
        // page has history, back is handed to a page script. Only with none of these does the
        // activity finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    customView != null -> listener.onHideCustomView()
                    popupWebView != null -> listener.onCloseWindow()
                    // The page's own back script runs instead of goBack being called here, and its
                    // result goes to the callback.
                    wvMain.webView.canGoBack() -> wvMain.webView.evaluateJavascript(
                        getString(R.string.script_back_btn_click_event)
                    ) { MainActivityScriptResultCallback().invoke(it) }
                    else -> finish()
                }
            }
        })

        registerDevice()
        // Runs on a new plain thread so the call does not block onCreate.
        thread { fetchAndSetAdvertisingId(applicationContext) }
        Utils.loadCookies(this)

        loadUrl(Url.TEST_DOMAIN_GATE)
        // Handled after the gate URL is requested, so a push link is requested second.
        handlePushIntent(intent)
        // savedInstanceState is null only on a fresh start, so the splash screen and the version
        // check that follows it are skipped after a recreation such as a rotation.
        if (savedInstanceState == null) {
            splashLauncher.launch(SplashActivity.buildIntent(this))
        }
    }

    /**
     * A push intent delivered to an already running instance takes the same path as one received
     * at creation.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePushIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Cookies are saved on every pause, before the activity can be stopped.
        Utils.saveCookies(this)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(badgeReceiver)
        super.onDestroy()
    }

    // 푸시 서버에 기기 등록 후 수신 동의 상태를 저장
    private fun registerDevice() {
        val manager = BelnoVexManager.getInstance(this)
        // Both outcomes of setDevice go on to fetch device info, each with its own listener.
        manager.setDevice(object : NetworkUtility.ObjectListener {
            override fun onComplete(code: String?, message: String?, result: JSONObject?) {
                manager.getDeviceInfo(MainActivitySetDeviceOnCompleteListener(this@MainActivity))
            }

            override fun onError(code: String?, message: String?) {
                manager.getDeviceInfo(MainActivitySetDeviceOnErrorListener(this@MainActivity))
            }
        })
        // Started right after setDevice is called, without waiting for its result.
        manager.syncDeviceInfo(MainActivitySyncDeviceInfoListener())
    }

    // 푸시 알림을 눌러 들어온 경우: 쿠폰은 멤버십 카드로, 링크는 웹뷰로
    private fun handlePushIntent(intent: Intent?) {
        val msgTag = intent?.getStringExtra("msgTag")
        // Only intents carrying a non-empty msgTag are handled as push openings.
        if (msgTag.isNullOrEmpty()) return
        val coupon1 = intent.getStringExtra("coupon1")
        val coupon2 = intent.getStringExtra("coupon2")
        // coupon1 wins over coupon2, which wins over link. For example, an intent with msgTag,
        // coupon2 and link opens the coupon2 card and ignores the link.
        when {
            !coupon1.isNullOrEmpty() -> MembershipCardDialog(this, R.style.DialogTheme, id = coupon1, type = "coupon1").show()
            !coupon2.isNullOrEmpty() -> MembershipCardDialog(this, R.style.DialogTheme, id = coupon2, type = "coupon2").show()
            else -> intent.getStringExtra("link")?.takeIf { it.isNotEmpty() }?.let { loadUrl(it) }
        }
        // Dropping msgTag means the same intent, read again by onCreate after recreation, no
        // longer reopens the card or reloads the link.
        intent.removeExtra("msgTag")
    }

    fun loadUrl(url: String?) {
        // Null or empty URLs are ignored, so callers can pass intent extras straight through.
        if (!url.isNullOrEmpty()) wvMain.setUrl(url)
    }

    fun showPermissionPopup() {
        PermissionBottomSheetDialog(this, object : PermissionBottomSheetDialogConfirmListener {
            override fun onConfirm() {
                // The isFirst preference is stored as false before permissions are requested,
                // whatever the user then answers.
                PreferenceHelper.getInstance(this@MainActivity).putBoolean("isFirst", false)
                requestPermission(9006)
            }
        }).show()
    }

    fun requestPermission(requestCode: Int) {
        // On SDK 33 and above the request is CAMERA, POST_NOTIFICATIONS and READ_MEDIA_IMAGES.
        // Below 33 it is CAMERA and READ_EXTERNAL_STORAGE.
        val permissions = mutableListOf(Manifest.permission.CAMERA)
        if (Build.VERSION.SDK_INT >= 33) {
            permissions += Manifest.permission.POST_NOTIFICATIONS
            permissions += Manifest.permission.READ_MEDIA_IMAGES
        } else {
            permissions += Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // Results come back through the activity's onRequestPermissionsResult with the given
        // requestCode.
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), requestCode)
    }

    /**
     * As an inner class it reads and changes the activity's state directly. One instance serves
     * the main web view, and popups forward close requests to it.
     */
    inner class MainWebViewListener(val targetWebViewLayout: WebViewLayout) : WebViewLayout.WebViewListener {

        override fun isShowBadge() {
            // The flag is formatted into the badge script as true or false, so the page receives
            // the current badge state.
            wvMain.webView.evaluateJavascript(getString(R.string.script_badge_format, isShowBadge.toString()), null)
        }

        override fun onApplyMaxBrightness() = applyMaxBrightness(this@MainActivity)

        override fun onRestoreBrightness() = restoreBrightness(this@MainActivity)

        override fun onClearCache(timeStamp: String) {
            val prefs = PreferenceHelper.getInstance(this@MainActivity)
            // Clears only when the page sends a timestamp different from the stored one. With
            // nothing stored, the empty default makes any non-empty timestamp clear. For example,
            // stored A and sent B clears and stores B, and a second B does nothing.
            if (prefs.getString("cache_timestamp", "") != timeStamp) {
                Utils.clearCache(this@MainActivity)
                prefs.putString("cache_timestamp", timeStamp)
            }
        }

        override fun onClearWebViewCache(timeStamp: String) = clearWebViewCache(timeStamp, this@MainActivity, this)

        override fun onGoPushList() {
            // The badge flag is cleared as soon as the list opens; links picked there come back
            // through pushListLauncher.
            isShowBadge = false
            pushListLauncher.launch(PushListActivity.buildIntent(this@MainActivity))
        }

        override fun onGoPushSettings() {
            startActivity(PushSettingsActivity.buildIntent(this@MainActivity))
        }

        override fun onShowMemberShip(name: String, memberCode: String) {
            MembershipCardDialog(this@MainActivity, R.style.DialogTheme, id = memberCode, type = "membership", name = name).show()
        }

        override fun onRequestBarcodeSearch() {
            // Results from the camera activity are handled by cameraLauncher.
            cameraLauncher.launch(Intent(this@MainActivity, CameraActivity::class.java))
        }

        override fun onCreateWindow(resultMsg: Message?) {
            // The new popup's WebView is handed back through the WebViewTransport in the message,
            // and sending the message lets the WebView load the new window into it. If obj is not
            // a transport, the message is still sent without a view.
            val popup = openPopupWebView()
            (resultMsg?.obj as? WebView.WebViewTransport)?.webView = popup.webViewLayout.webView
            resultMsg?.sendToTarget()
        }

        override fun onNewWebView(strUrl: String) {
            openPopupWebView().webViewLayout.setUrl(strUrl)
        }

        /**
         * With no popup open this does nothing. Otherwise the popup's root is removed from
         * whichever view holds it.
         */
        override fun onCloseWindow() {
            popupWebView?.let { (it.root.parent as? ViewGroup)?.removeView(it.root) }
            popupWebView = null
        }

        /**
         * -1 is MATCH_PARENT, so the view fills the decor view over the activity content.
         */
        override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
            customView = view
            customViewCallback = callback
            (window.decorView as FrameLayout).addView(view, FrameLayout.LayoutParams(-1, -1))
        }

        override fun onHideCustomView() {
            (window.decorView as FrameLayout).removeView(customView)
            customView = null
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
        }

        override fun onShowFileChooser(callback: ValueCallback<Array<Uri>>?) {
            // An earlier unanswered request is answered with null first, since the WebView waits
            // for one reply per request.
            fileChooserCallback?.onReceiveValue(null)
            fileChooserCallback = callback
            fileChooserLauncher.launch(
                Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
            )
        }

        override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
            try {
                // The file name comes from the URL, Content-Disposition and MIME type. The web
                // view's cookies for the URL are forwarded, so the download manager sends the same
                // cookies the page has.
                val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
                val request = DownloadManager.Request(Uri.parse(url))
                    .setMimeType(mimeType)
                    .addRequestHeader("User-Agent", userAgent)
                    .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
                    .setTitle(fileName)
                    .setDescription(getString(R.string.downloading_file_kr))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
                Toast.makeText(this@MainActivity, R.string.downloading_file_kr, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Log.e(TAG, "download failed", e)
                Toast.makeText(this@MainActivity, R.string.download_failed, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onPlayHaptic() {
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // A single 50 ms pulse at the device's default strength.
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        }

        override fun onSwipeRefreshEnabled(isEnable: Boolean) {
            // Lets the page turn pull-to-refresh on and off.
            swipeRefreshLayout.isEnabled = isEnable
        }

        override fun onPageFinished(url: String?) {
            swipeRefreshLayout.isRefreshing = false
        }

        override fun onReceivedError(error: WebResourceError?) {
            Log.e(TAG, "page error : ${error?.description}")
        }

        override fun handlerReceivedError() {
            // The error page's move-to-main action hides it again and reloads the gate URL.
            viewErrorPage.visibility = View.VISIBLE
        }
    }

    private fun openPopupWebView(): PopupWebviewBinding {
        // Any open popup is removed first, so at most one popup exists at a time.
        listener.onCloseWindow()
        val popup = PopupWebviewBinding.inflate(layoutInflater)
        popup.webViewLayout.externalListener = object : WebViewLayout.WebViewListener {
            // A close request from the popup page goes through the main listener, which removes
            // the popup and clears popupWebView.
            override fun onCloseWindow() = listener.onCloseWindow()
            override fun onProgressChanged(newProgress: Int) {
                // The bar stays visible until progress reaches 100.
                popup.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        // Added on top of the existing content and filling the window; the back handler and
        // onCloseWindow remove it.
        addContentView(popup.root, ViewGroup.LayoutParams(-1, -1))
        popupWebView = popup
        return popup
    }
}
