/*
 * Hosts a configured WebView with a progress bar and relays its page, window, file, download and
 * JavaScript bridge events to one host-supplied listener. initWebview sets up settings and
 * cookies, then installs the nested client classes, which report to an internal listener. That
 * listener adds the layout's own work (progress bar, trust flag, pull-to-refresh state) and then
 * forwards to externalListener. The page can call the bridge exposed as "android", and every
 * bridge method returns early unless mTrustedPage, which is recomputed at each page start, is
 * true. Bridge calls arrive off the UI thread, so methods that touch views or the host post their
 * work to the WebView first.
 */
package com.sydavia.mallapp.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import co.ab180.airbridge.Airbridge
import com.amplitude.core.events.Identify
import com.amplitude.core.events.Revenue
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.belnovex.android.ssts.BelnoVexManager
import com.belnovex.android.ssts.NetworkUtility
import com.belnovex.android.ssts.dataset.DeviceInfo
import com.sydavia.mallapp.AnalyticsWebInterface
import com.sydavia.mallapp.Application
import com.sydavia.mallapp.BuildConfig
import com.sydavia.mallapp.Constant
import com.sydavia.mallapp.PreferenceHelper
import com.sydavia.mallapp.R
import com.sydavia.mallapp.api.ApiManager
import com.sydavia.mallapp.config.Url
import com.sydavia.mallapp.databinding.ViewGoodwearWebviewBinding
import com.sydavia.mallapp.ui.setting.SettingsActivity
import com.sydavia.mallapp.utils.AmplitudeManager
import com.sydavia.mallapp.utils.Utils
import java.math.BigDecimal
import java.net.URISyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class WebViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent true adds the binding's views to this layout, so webView and
     * progressBar are ready before init runs.
     */
    private val binding = ViewGoodwearWebviewBinding.inflate(LayoutInflater.from(context), this, true)
    val webView: WebView = binding.webView
    private val progressBar: ProgressBar = binding.progressBar
    /**
     * Set only from the page through setPullToRefresh. While it is false, setRefreshEnable sends
     * nothing, so a page-disabled refresh stays off across later page loads until the page turns
     * it back on.
     */
    private var mSwipeRefreshEnabled = true
    // 지금 열린 페이지가 앱의 웹 주소인지 (브릿지는 그 페이지에만 응답)
    @Volatile private var mTrustedPage = false

    /**
     * Runs before the externalListener initializer below. This does no harm because the internal
     * listener reads externalListener at each callback, not at setup, so a host may assign it any
     * time after construction.
     */
    init {
        initWebview()
    }

    /**
     * The only outward channel. While it is null, every forwarded event is dropped, and the layout
     * still updates its own progress bar and flags.
     */
    var externalListener: WebViewListener? = null

    /**
     * Every method has an empty default body, so hosts override only the events they handle. The
     * same type also serves as the internal relay built in initWebview.
     */
    interface WebViewListener {

        fun isShowBadge() {}
        fun onApplyMaxBrightness() {}
        fun onClearCache(timeStamp: String) {}
        fun onClearWebViewCache(timeStamp: String) {}
        fun onGoPushList() {}
        fun onGoPushSettings() {}
        fun onCreateWindow(resultMsg: Message?) {}
        fun onCloseWindow() {}

        fun onNewWebView(strUrl: String) {}
        fun onPageFinished(url: String?) {}
        fun onPageStarted(url: String?) {}
        fun onPlayHaptic() {}
        fun onProgressChanged(newProgress: Int) {}
        fun onReceivedError(error: WebResourceError?) {}
        /**
         * Raised only when the error description contains ERR_HTTP_RESPONSE_CODE_FAILURE, and
         * always before onReceivedError for the same error.
         */
        fun handlerReceivedError() {}
        fun onRequestBarcodeSearch() {}
        fun onRestoreBrightness() {}
        fun onShowMemberShip(name: String, memberCode: String) {}
        fun onSwipeRefreshEnabled(isEnable: Boolean) {}


        fun onShowCustomView(view: View?, callback: CustomViewCallback?) {}
        fun onHideCustomView() {}
        fun onShowFileChooser(callback: ValueCallback<Array<Uri>>?) {}

        /**
         * Fed straight from the WebView's download listener, without going through the internal
         * relay.
         */
        fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {}

    }

    /**
     * Changes the night (advertising) push consent through BelnoVexManager. Amplitude, the Braze
     * attribute and ApiManager are updated only after the server completes. On error nothing is
     * recorded anywhere, and the local "night" preference is not written here; setIdentity
     * refreshes it from server data.
     */
    private fun setAdPushEnable(isAgree: Boolean) {
        BelnoVexManager.getInstance(context)
            .setAdvertisePushEnable(isAgree, object : NetworkUtility.ObjectListener {
                override fun onComplete(code: String?, message: String?, data: JSONObject?) {
                    AmplitudeManager.trackAmplitude(isAgree, arrayOf(Constant.Amplitude.MarketingType.NIGHT.value))
                    Braze.getInstance(context).currentUser?.setCustomAttribute("goodwearmall_mobile_night_agree", isAgree)
                    // The final true marks this as the advertising consent; the general push path
                    // passes false.
                    ApiManager.getInstance().updateAppPushAgree(context, isAgree, true)
                }

                override fun onError(code: String?, message: String?) {
                }

            })
    }

    /**
     * Changes the general push consent. After success, the night attribute is resynchronised: when
     * agreeing, it takes the stored "night" preference (false if never stored); when withdrawing,
     * it is forced to false. So in this path the night attribute never reads true while general
     * push is off.
     */
    private fun setPushEnable(isAgree: Boolean) {
        BelnoVexManager.getInstance(context)
            .setPushEnable(isAgree, object : NetworkUtility.ObjectListener {
                override fun onComplete(code: String?, message: String?, data: JSONObject?) {
                    AmplitudeManager.trackAmplitude(isAgree, arrayOf(Constant.Amplitude.MarketingType.BENEFIT_EVENT.value))
                    Braze.getInstance(context).currentUser?.setCustomAttribute("goodwearmall_mobile_agree", isAgree)
                    if (isAgree) {
                        val isAdPushEnabled =
                            PreferenceHelper.getInstance(context).getBoolean("night", false)
                        Braze.getInstance(context)
                            .currentUser?.setCustomAttribute("goodwearmall_mobile_night_agree", isAdPushEnabled)
                    } else {
                        Braze.getInstance(context).currentUser?.setCustomAttribute("goodwearmall_mobile_night_agree", false)
                    }

                    ApiManager.getInstance().updateAppPushAgree(context, isAgree, false)
                }

                override fun onError(code: String?, message: String?) {
                }

            })
    }

    /**
     * Called from init. A second call would add the bridges again, and would also wrap the already
     * customised user agent inside the format a second time, because the format takes the current
     * userAgentString as its first argument.
     */
    fun initWebview() {
        webView.settings.apply {
            // Together with WebChromeClient.onCreateWindow returning true, window.open requests
            // are handed to the host through the resultMsg, not opened in place.
            setSupportMultipleWindows(true)
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            // Pins text at 100 percent so the system font scale does not resize page text.
            textZoom = 100
            javaScriptEnabled = true
            domStorageEnabled = true
            allowContentAccess = true
            mediaPlaybackRequiresUserGesture = false
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            loadWithOverviewMode = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            cacheMode = WebSettings.LOAD_DEFAULT
            // The user_agent string resource is a format taking the WebView's default agent, the
            // app version name, the device model and the Android release, in that order.
            userAgentString = context.getString(
                R.string.user_agent, userAgentString,
                BuildConfig.VERSION_NAME, Build.MODEL, Build.VERSION.RELEASE
            )
        }

        // Third-party cookies are enabled per WebView, so they apply to this instance only.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // These two cookies are set at construction for the configured domain, so pages on it can
        // read the app code and version on their requests.
        CookieManager.getInstance().setCookie(context.getString(R.string.domain), "appCd=A;")
        CookieManager.getInstance().setCookie(context.getString(R.string.domain), "appVersion=1;")

        // Internal relay: most callbacks forward unchanged. The page start, finish, progress and
        // refresh events also drive this layout's own state.
        val listener = object : WebViewListener {
            override fun isShowBadge() {
                externalListener?.isShowBadge()
            }

            override fun onApplyMaxBrightness() {
                externalListener?.onApplyMaxBrightness()
            }

            override fun onClearCache(timeStamp: String) {
                externalListener?.onClearCache(timeStamp)
            }

            override fun onClearWebViewCache(timeStamp: String) {
                externalListener?.onClearWebViewCache(timeStamp)
            }

            override fun onGoPushList() {
                externalListener?.onGoPushList()
            }

            override fun onGoPushSettings() {
                externalListener?.onGoPushSettings()
            }

            override fun onCloseWindow() {
                externalListener?.onCloseWindow()
            }

            override fun onCreateWindow(resultMsg: Message?) {
                externalListener?.onCreateWindow(resultMsg)
            }

            override fun onNewWebView(strUrl: String) {
                externalListener?.onNewWebView(strUrl)
            }

            override fun onPageFinished(url: String?) {
                // Flushing persists cookies set during the load to storage, so they are not held
                // only in memory.
                CookieManager.getInstance().flush()

                progressBar.visibility = View.GONE
                setRefreshEnable(url, true)
                externalListener?.onPageFinished(url)
            }

            override fun onPageStarted(url: String?) {
                // Updated before anything else on each page start, so bridge calls from the new
                // page are judged against its URL. Moving from the app's host to another host
                // turns the bridge off until a trusted page starts.
                mTrustedPage = isTrustedUrl(url)
                progressBar.visibility = View.VISIBLE
                // Refresh is disabled while loading and re-enabled in onPageFinished, subject to
                // setRefreshEnable's rules.
                setRefreshEnable(url, false)
                externalListener?.onPageStarted(url)
            }

            override fun onPlayHaptic() {
                externalListener?.onPlayHaptic()
            }

            override fun onProgressChanged(newProgress: Int) {
                // Progress only drives the bar and is never forwarded to externalListener.
                progressBar.progress = newProgress
            }

            override fun onReceivedError(error: WebResourceError?) {
                error?.let {
                    // The HTTP status failure is singled out for the extra handlerReceivedError
                    // call. Every error, including a null one, still reaches onReceivedError.
                    if (!it.description.isNullOrEmpty() && it.description.contains("ERR_HTTP_RESPONSE_CODE_FAILURE")) {
                        externalListener?.handlerReceivedError()
                    }
                }
                externalListener?.onReceivedError(error)
            }

            override fun onRequestBarcodeSearch() {
                externalListener?.onRequestBarcodeSearch()
            }

            override fun onRestoreBrightness() {
                externalListener?.onRestoreBrightness()
            }

            override fun onShowMemberShip(name: String, memberCode: String) {
                externalListener?.onShowMemberShip(name, memberCode)
            }

            override fun onSwipeRefreshEnabled(isEnable: Boolean) {
                // Forwards the stored flag, not the argument. setPullToRefresh writes the flag
                // before calling here, so the two agree on that path.
                externalListener?.onSwipeRefreshEnabled(mSwipeRefreshEnabled)
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                externalListener?.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                externalListener?.onHideCustomView()
            }

            override fun onShowFileChooser(callback: ValueCallback<Array<Uri>>?) {
                externalListener?.onShowFileChooser(callback)
            }
        }

        // These are the nested WebViewClient and WebChromeClient classes below, which shadow the
        // android.webkit names inside this file.
        webView.webViewClient = WebViewClient(context, listener)
        webView.webChromeClient = WebChromeClient(context, listener)
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            externalListener?.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
        }
        // Page scripts reach this object as window.android. It shares the relay instance with the
        // clients, so bridge events take the same forwarding path.
        webView.addJavascriptInterface(GoodWearAppInterface(webView, listener), "android")
        // Receives a function rather than a value, so each use reads mTrustedPage as it stands at
        // that moment.
        webView.addJavascriptInterface(AnalyticsWebInterface(context) { mTrustedPage }, "AnalyticsWebInterface")

        //에어브릿지 스크립트
        Airbridge.setWebInterface(webView, "YOUR_AIRBRIDGE_WEB_TOKEN")
    }

    inner class GoodWearAppInterface(private val webView: WebView, private val listener: WebViewListener?) {

        /**
         * The previous member, device, app id and version are read before the network call, so the
         * comparison in the callbacks is against values from before this call. For example, the
         * same member after an app version change still triggers updateAppDeviceInfo.
         */
        @JavascriptInterface
        fun setIdentity(strMemberNo: String) {
            if (!mTrustedPage) return
            val deviceId = Utils.getUniqueId(context)
            val appId = context.getString(R.string.belnovex_solution_app_key)
            val appVersion = BuildConfig.VERSION_NAME
            val preMemberNo = PreferenceHelper.getInstance(context).getString("member_no", "")
            val preDeviceId = PreferenceHelper.getInstance(context).getString("deviceId", "")
            val preAppId = PreferenceHelper.getInstance(context).getString("appId", "")
            val preAppVersion = PreferenceHelper.getInstance(context).getString("appVersion", "")

            // Braze and Airbridge switch user at once, whatever the server later answers.
            Braze.getInstance(context).changeUser(strMemberNo)
            Airbridge.setUserID(strMemberNo)

            BelnoVexManager.getInstance(context)
                .setIdentity(strMemberNo, object : NetworkUtility.ObjectListener {
                    override fun onComplete(code: String?, message: String?, data: JSONObject?) {
                        Log.e("setIdentity", "[ onComplete code : $code | message : $message data : $data]")
                        // Both 200 and 201 count as success. Only then is member_no stored and the
                        // push consent preferences refreshed from the returned device data.
                        if (code == "200" || code == "201") {
                            PreferenceHelper.getInstance(context)
                                .putString("member_no", strMemberNo)

                            data?.let {
                                // Only the value "A" means active; any other value, or a missing
                                // key, gives false.
                                val isAgree = data.optString(DeviceInfo.ACTIVITY) == "A"
                                val isAdPushEnabled = data.optString(DeviceInfo.AD_ACTIVITY) == "A"
                                PreferenceHelper.getInstance(context)
                                    .putString("pushAgree", (if (isAgree) "Y" else "N"))
                                PreferenceHelper.getInstance(context)
                                    .putBoolean("night", isAdPushEnabled)
                            }

                            if (deviceId != preDeviceId || appId != preAppId || appVersion != preAppVersion
                                || strMemberNo != preMemberNo
                            ) {
                                ApiManager.getInstance().updateAppDeviceInfo(context, true)
                            }
                        }
                    }

                    override fun onError(code: String?, message: String?) {
                        Log.e("setIdentity", "[ onError code : $code | message : $message ]")
                        // A 504 still stores member_no and may push device info. The push
                        // preferences stay as they were because no data came back.
                        if (code == "504") {
                            PreferenceHelper.getInstance(context)
                                .putString("member_no", strMemberNo)
                            if (deviceId != preDeviceId || appId != preAppId || appVersion != preAppVersion
                                || strMemberNo != preMemberNo
                            ) {
                                ApiManager.getInstance().updateAppDeviceInfo(context, true)
                            }
                        }
                    }
                })
        }

        /**
         * The server result is ignored, so the page gets no signal of success or failure.
         */
        @JavascriptInterface
        fun setTag(strTag: String) {
            if (!mTrustedPage) return
            BelnoVexManager.getInstance(context)
                .initTag(strTag, object : NetworkUtility.ObjectListener {
                    override fun onComplete(code: String?, message: String?, data: JSONObject?) {
                    }

                    override fun onError(code: String?, message: String?) {
                    }
                })
        }

        /**
         * Returns nothing to the caller directly. On a 200 with data, the answer is sent back
         * later by evaluating the script_set_push_agr format with a JSON object holding device_id,
         * push_agr and ad_push_agr. Otherwise the page gets no reply.
         */
        @JavascriptInterface
        fun getPushAgr() {
            if (!mTrustedPage) return
            BelnoVexManager.getInstance(context)
                .getDeviceInfo(object : NetworkUtility.ObjectListener {
                    override fun onComplete(code: String?, message: String?, data: JSONObject?) {
                        if (code == "200" && data != null) {
                            val isAgree = data.optString(DeviceInfo.ACTIVITY) == "A"
                            val isAdPushEnabled = data.optString(DeviceInfo.AD_ACTIVITY) == "A"
                            val jsonObject = JSONObject().apply {
                                put("device_id", Utils.getUniqueId(context))
                                put("push_agr", isAgree)
                                put("ad_push_agr", isAdPushEnabled)
                            }

                            webView.evaluateJavascript(context.getString(R.string.script_set_push_agr, jsonObject.toString()), null)
                        }
                    }

                    override fun onError(code: String?, message: String?) {
                    }
                })
        }

        /**
         * Expects JSON such as {"gubun":"BENEFIT","enable":true}. Any other gubun value is
         * ignored. A missing enable reads as false, and text that is not JSON makes the JSONObject
         * constructor throw.
         */
        @JavascriptInterface
        fun pushNotiAgree(strJson: String) {
            if (!mTrustedPage) return
            val jsonObject = JSONObject(strJson)
            val gubun = jsonObject.optString("gubun")
            val isAgree = jsonObject.optBoolean("enable")
            if (gubun == "BENEFIT") {
                setPushEnable(isAgree)
            } else if (gubun == "NIGHT_BENEFIT") {
                setAdPushEnable(isAgree)
            }
        }

        /**
         * Takes one JSON payload that may carry userId, identifyInfo, revenue and event. Each part
         * is applied independently, so a payload can set only the parts it includes.
         */
        @JavascriptInterface
        fun setAmpliData(data: String?) {
            if (!mTrustedPage) return
            data?.let {
                // This return leaves setAmpliData itself, because let is inline; null or empty
                // input does nothing.
                if (it.isEmpty()) return

                val jsonObject = JSONObject(it)
                val userId = jsonObject.optString("userId")
                val identifyObject = jsonObject.optJSONObject("identifyInfo")
                val revenueObject = jsonObject.optJSONObject("revenue")
                val identify = Identify()
                val eventJson = jsonObject.optJSONObject("event")
                if (identifyObject != null) {
                    val identifyKeys = identifyObject.keys()

                    if (identifyKeys != null) {
                        while (identifyKeys.hasNext()) {
                            val key = identifyKeys.next()
                            val value = identifyObject.opt(key)
                            if (value != null) {
                                // Array values are flattened to strings and appended, and scalars
                                // are set. For example, {"tier":"gold","tags":["a","b"]} sets tier
                                // to gold and post-inserts [a, b] under tags.
                                if (value is JSONArray) {
                                    val array = Array(value.length()) {
                                        value.optString(it)
                                    }
                                    identify.postInsert(key, array)
                                } else
                                    identify.set(key, value)
                            }
                        }
                    }
                }

                if (userId.isNotEmpty())
                    Application.amplitude.setUserId(userId)

                // The identify call is sent only when identifyInfo exists and has at least one
                // key.
                if (identifyObject != null && identifyObject.toString().isNotEmpty() && identifyObject.length() != 0)
                    Application.amplitude.identify(identify)

                revenueObject?.let { revenueInfo ->
                    val revenue = Revenue()
                    revenueInfo.opt("revenue")?.let { revenueValue ->
                        val value = revenueValue.toString().toDoubleOrNull()
                        if (value != null && !value.isNaN()) revenue.revenue = value
                    }

                    revenueInfo.opt("quantity")?.let { qty ->
                        val value = qty.toString().toDoubleOrNull()
                        if (value != null && !value.isNaN()) revenue.quantity = value.toInt()
                    }

                    revenueInfo.opt("price")?.let { price ->
                        val value = price.toString().toDoubleOrNull()
                        if (value != null && !value.isNaN()) revenue.price = value
                    }

                    // optString yields an empty string when revenueType is absent.
                    revenue.revenueType = revenueInfo.optString("revenueType")
                    Application.amplitude.revenue(revenue)
                }

                if (eventJson != null) {
                    val eventType = eventJson.optString("type")
                    val eventProperties = eventJson.optJSONObject("properties")
                    val map = mutableMapOf<String, Any>()
                    // An event without a type is dropped. With a type, an absent or empty
                    // properties object tracks the bare event, and otherwise every property is
                    // copied into the map.
                    if (eventType.isNotEmpty()) {
                        eventProperties?.let { properties ->
                            val keys = properties.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                map[key] = properties.opt(key)
                            }

                            if (properties.length() == 0) Application.amplitude.track(eventType)
                            else Application.amplitude.track(eventType, map)

                        } ?: kotlin.run {
                            Application.amplitude.track(eventType)
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun setBrazeAttribute(strJson: String) {
            if (!mTrustedPage) return
            val jsonObject = JSONObject(strJson)
            val attributeName = jsonObject.optString("attribute_name")
            val data = jsonObject.opt("data")
            data.toString()
            Braze.getInstance(context).currentUser?.setCustomAttribute(attributeName, data)
        }

        @JavascriptInterface
        fun addBrazeArrayAttribute(strJson: String) {
            if (!mTrustedPage) return
            val jsonObject = JSONObject(strJson)
            val attributeName = jsonObject.optString("key")
            val data = jsonObject.optString("value")
            Braze.getInstance(context).currentUser?.addToCustomAttributeArray(attributeName, data)
        }

        @JavascriptInterface
        fun removeBrazeArrayAttribute(strJson: String) {
            if (!mTrustedPage) return
            val jsonObject = JSONObject(strJson)
            val attributeName = jsonObject.optString("key")
            val data = jsonObject.optString("value")
            Braze.getInstance(context).currentUser?.removeFromCustomAttributeArray(attributeName, data)
        }

        @JavascriptInterface
        fun setBrazeEvent(strJson: String) {
            if (!mTrustedPage) return
            val jsonObject = JSONObject(strJson)
            val eventName = jsonObject.optString("event_name")
            val data = jsonObject.optJSONObject("data")
            data.toString()

            if (eventName == "join_success") {
                val mbrNo = data.optString("mbr_no")

                BelnoVexManager.getInstance(context).setIdentity(mbrNo, object : NetworkUtility.ObjectListener {
                    override fun onComplete(code: String?, message: String?, netData: JSONObject?) {
                        Log.e("setIdentity", "[ onComplete code : $code | message : $message data : $netData]")
                        if (code == "200" || code == "201") {
                            setIdentity(mbrNo)
                        }
                    }

                    override fun onError(code: String?, message: String?) {
                        Log.e("setIdentity", "[ onError code : $code | message : $message ]")
                        if (code == "504") {
                            setIdentity(mbrNo)
                        }
                    }
                })

                // This runs synchronously, before the network callbacks, so the custom event below
                // is logged against the new member.
                Braze.getInstance(context).changeUser(mbrNo)
            }
            Braze.getInstance(context).logCustomEvent(eventName, BrazeProperties(data))
        }

        @JavascriptInterface
        fun isShowBadge() {
            // Posted so the host callback runs on the UI thread.
            if (!mTrustedPage) return
            webView.post {
                listener?.isShowBadge()
            }
        }

        @JavascriptInterface
        fun goPushList() {
            if (!mTrustedPage) return
            webView.post {
                listener?.onGoPushList()
            }
        }

        @JavascriptInterface
        fun goPushSettings() {
            if (!mTrustedPage) return
            webView.post {
                listener?.onGoPushSettings()
            }
        }

        /**
         * Both keys are required: getString, unlike optString, throws when name or memberCode is
         * absent. The parse happens inside the posted block, on the UI thread.
         */
        @JavascriptInterface
        fun showMemberShip(strJson: String) {
            if (!mTrustedPage) return
            webView.post {
                JSONObject(strJson).apply {
                    val name = getString("name")
                    val memberCode = getString("memberCode")
                    listener?.onShowMemberShip(name, memberCode)
                }
            }
        }

        /**
         * Expects a JSON object despite the parameter name. A missing price becomes 0.0 through
         * BigDecimal.valueOf, and a missing quantity becomes 0.
         */
        @JavascriptInterface
        fun setPurchases(strJsonArray: String) {
            if (!mTrustedPage) return
            val jsonObject = JSONObject(strJsonArray)
            val productId = jsonObject.optString("productID")
            val currencyCode = jsonObject.optString("currencyCode")
            val price = BigDecimal.valueOf(jsonObject.optDouble("price", 0.0))
            val quantity = jsonObject.optInt("quantity")
            val jsonProperties = jsonObject.optJSONObject("purchaseProperties")

            Braze.getInstance(context).logPurchase(productId, currencyCode, price, quantity, BrazeProperties(jsonProperties))
        }

        @JavascriptInterface
        fun setPullToRefresh(isEnable: Boolean) {
            if (!mTrustedPage) return
            // The flag is written on the UI thread before the host is told, so setRefreshEnable
            // and the relay read the new value afterwards.
            webView.post {
                mSwipeRefreshEnabled = isEnable
                listener?.onSwipeRefreshEnabled(isEnable)
            }
        }

        /**
         * FLAG_SECURE keeps the window out of screenshots and screen recordings. When the context
         * is not an Activity, the call does nothing.
         */
        @JavascriptInterface
        fun setScreenSecurity(isEnable: Boolean) {
            if (!mTrustedPage) return
            val activity = context as? Activity ?: return
            activity.runOnUiThread {
                if (isEnable) {
                    activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }

        @JavascriptInterface
        fun requestBarcodeSearch() {
            if (!mTrustedPage) return
            webView.post {
                listener?.onRequestBarcodeSearch()
            }
        }

        @JavascriptInterface
        fun playHaptic() {
            if (!mTrustedPage) return
            webView.post {
                listener?.onPlayHaptic()
            }
        }

        @JavascriptInterface
        fun applyMaxBrightness() {
            if (!mTrustedPage) return
            webView.post {
                listener?.onApplyMaxBrightness()
            }
        }

        @JavascriptInterface
        fun restoreBrightness() {
            if (!mTrustedPage) return
            webView.post {
                listener?.onRestoreBrightness()
            }
        }

        @JavascriptInterface
        fun clearCache(timeStamp: String) {
            if (!mTrustedPage) return
            webView.post {
                listener?.onClearCache(timeStamp)
            }
        }

        @JavascriptInterface
        fun clearWebViewCache(timeStamp: String) {
            if (!mTrustedPage) return
            webView.post {
                listener?.onClearWebViewCache(timeStamp)
            }
        }

        @JavascriptInterface
        fun ampliLogout() {
            if (!mTrustedPage) return
            // Clears the Amplitude user identity. Braze and other identities are not touched here.
            Application.amplitude.reset()
        }

        /**
         * Differs from setPushEnable: it sends no Amplitude event. Also, an error with code 201
         * still reports the consent to ApiManager.
         */
        @JavascriptInterface
        fun pushAgree(isAgree: Boolean) {
            if (!mTrustedPage) return
            BelnoVexManager.getInstance(context).setPushEnable(isAgree, object : NetworkUtility.ObjectListener {
                override fun onComplete(code: String?, message: String?, data: JSONObject?) {
                    ApiManager.getInstance().updateAppPushAgree(context, isAgree, false)
                    Braze.getInstance(context).currentUser?.setCustomAttribute("goodwearmall_mobile_agree", isAgree)

                    if (isAgree) {
                        val isAdPushEnabled =
                            PreferenceHelper.getInstance(context).getBoolean("night", false)
                        Braze.getInstance(context)
                            .currentUser?.setCustomAttribute("goodwearmall_mobile_night_agree", isAdPushEnabled)
                    } else {
                        Braze.getInstance(context)
                            .currentUser?.setCustomAttribute("goodwearmall_mobile_night_agree", false)
                    }
                }

                override fun onError(code: String?, message: String?) {
                    if(code == "201"){
                        ApiManager.getInstance().updateAppPushAgree(context, isAgree, false)
                    }
                }
            })
        }

        @JavascriptInterface
        fun goSettings() {
            if (!mTrustedPage) return
            webView.post {
                // Started from the view's context, which may be any Context this layout was
                // created with.
                context.startActivity(SettingsActivity.buildIntent(context))
            }
        }
    }

    /**
     * Without a page override, refresh follows isEnable: false at page start, true at finish. URLs
     * containing the listed review host always get false, and a null URL just passes isEnable
     * through.
     */
    fun setRefreshEnable(url: String?, isEnable: Boolean) {
        if (mSwipeRefreshEnabled) {
            url?.let {
                if (url.contains("review7.cre.ma/sydavia.com")) {
                    externalListener?.onSwipeRefreshEnabled(false)
                } else {
                    externalListener?.onSwipeRefreshEnabled(isEnable)
                }
            } ?: externalListener?.onSwipeRefreshEnabled(isEnable)
        }
    }

    // 앱이 여는 웹 주소(테스트 도메인 게이트에서 고른 주소)나 쿠키 도메인과 scheme, host, port 가 같은 페이지
    private fun isTrustedUrl(url: String?) = Uri.parse(url ?: "").let { page ->
        listOf(Url.TEST_DOMAIN_GATE, context.getString(R.string.domain)).map { Uri.parse(it) }
            .any { it.scheme == page.scheme && it.host == page.host && it.port == page.port }
    }

    /**
     * Vertical scroll offset of the WebView in pixels.
     */
    fun scrollY() = webView.scrollY

    /**
     * Loading is dispatched to the main thread, so callers on any thread can use this.
     */
    fun setUrl(url: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            webView.loadUrl(url ?: "")
        }
    }

    fun getUrl() = webView.url

    fun reload() {
        webView.reload()
    }

    fun goBack() {
        webView.goBack()
    }

    fun loadData(data: String) {
        // Data is treated as HTML text with UTF-8 encoding.
        webView.loadData(data, "text/html; charset=UTF-8", "UTF-8")
    }

    fun clearCache() {
        // true also deletes the WebView's disk cache files, not only the in-memory cache.
        webView.clearCache(true)
    }

    fun swipeRefreshEnabled() = mSwipeRefreshEnabled

    /**
     * Posted so it is safe to call off the UI thread. The script's result is discarded.
     */
    fun evaluatejavascript(str: String) {
        webView.post {
            webView.evaluateJavascript(str, null)
        }
    }

    /**
     * Throws if the settings ever return a null agent.
     */
    fun getUserAgent(): String = webView.settings.userAgentString!!

    /**
     * For example, with cookies "a=1; b=2; c=3" and cookie "b", spaces are stripped, giving [a=1,
     * b=2, c=3]. Session cookies are then removed, and a=1 and c=3 are set again. Splitting with
     * limit 2 keeps any '=' inside a value.
     */
    fun removeSpecificCookie(url: String, cookie: String) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        val cookies = cookieManager.getCookie(url)
        if (!cookies.isNullOrEmpty()) {
            val cookieList = cookies.replace(" ", "").split(";")
            // 세션 쿠키를 지운 뒤 지정한 쿠키를 제외한 나머지를 다시 설정
            cookieManager.removeSessionCookies {
                for (item in cookieList) {
                    val pair = item.split("=", limit = 2)
                    if (cookie != pair[0]) {
                        cookieManager.setCookie(url, item)
                    }
                }
                CookieManager.getInstance().flush()
            }
        }
    }

    /**
     * Lets the host decide whether a back press goes to page history.
     */
    fun canGoBack() = webView.canGoBack()

    /**
     * Forwards page start, finish and error events, and decides which navigations leave the
     * WebView.
     */
    class WebViewClient(val context: Context, val listener: WebViewListener?) : android.webkit.WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            listener?.onPageFinished(url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            listener?.onPageStarted(url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            listener?.onReceivedError(error)
        }

        // Returns true when the app handled the URL itself and false to let the WebView load it.
        // Non-web schemes are routed to apps. Web URLs are checked for an appHandle query
        // parameter.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()

            if (!URLUtil.isNetworkUrl(url) && !URLUtil.isJavaScriptUrl(url)) {
                val uri = try {
                    Uri.parse(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }

                when (uri.scheme) {
                    "intent" -> {
                        val intent = try {
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                            return false
                        }
                        // Adding BROWSABLE and clearing component and selector restricts the
                        // page's intent to browsable activities matched by its own action and
                        // data.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null

                        try {
                            if (intent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(intent)
                                return true
                            }
                            // When no activity resolves, the intent's browser_fallback_url loads
                            // in this WebView. Without one, startActivity is still tried and its
                            // ActivityNotFoundException leads to the install dialog below.
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null) {
                                view?.loadUrl(fallbackUrl)
                                return true
                            } else {
                                context.startActivity(intent)
                                return true
                            }
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            val dialogBuilder = AlertDialog.Builder(context)
                            dialogBuilder.setMessage(context.resources.getString(R.string.app_not_installed))
                            dialogBuilder.setPositiveButton("확인") { dialog, which ->
                                try {
                                    // Opens the store page for the package named in the intent.
                                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.`package`)))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            dialogBuilder.setNegativeButton(
                                "취소"
                            ) { dialog, which -> }
                            // The dialog is shown only for a live Activity context; otherwise the
                            // failure is silent and the navigation still counts as handled.
                            if (context is Activity) {
                                if (!context.isFinishing) {
                                    dialogBuilder.show()
                                }
                            }
                        }
                        return true
                    }
                    "ispmobile" -> {
                        // This scheme is consumed by loading an empty page in its place.
                        view?.loadData("<html><body></body></html>", "text/html", "euc-kr")
                        return true
                    }
                    else -> {
                        try {
                            // Other schemes go to whatever app views them. If that fails, control
                            // falls through to return false.
                            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            return true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                val uri = Uri.parse(url)
                // For example, a URL ending in ?appHandle=newWebview is passed whole to
                // onNewWebView and is not loaded here, while appHandle=openBrowser opens it in the
                // external browser.
                val appHandle = uri.getQueryParameter("appHandle")

                if (appHandle == "openBrowser") {
                    Utils.startExternalBrowser(context, url)
                    return true
                } else if (appHandle == "newWebview") {
                    listener?.onNewWebView(url)
                    return true
                }
            }
            return false
        }
    }


    /**
     * Relays progress, window, fullscreen video and file chooser events to the listener.
     */
    class WebChromeClient(val context: Context, val listener: WebViewListener?) : android.webkit.WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            listener?.onProgressChanged(newProgress)
        }

        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            listener?.onCreateWindow(resultMsg)
            // Returning true tells the WebView a new window is coming. The host must deliver a
            // WebView through resultMsg, or the popup never opens.
            return true
        }

        override fun onCloseWindow(view: WebView?) {
            listener?.onCloseWindow()
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            // Full Screen Video
            listener?.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            // Full Screen Video
            listener?.onHideCustomView()
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            listener?.onShowFileChooser(filePathCallback)
            // Returning true hands the callback to the host, which must call onReceiveValue, with
            // null when cancelled, or the page's file input will not work again.
            return true
        }
    }
}
