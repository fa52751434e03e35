/*
 * Collects app-wide helpers: date formatting and a five-day window check, three-part version
 * comparison, WebView cache and cookie handling, a persistent random install ID, store and browser
 * intents, popup listeners and a custom toast. The object keeps no fields of its own; its shared
 * state lives in preferences. The SharedPreferences file "MY_PREFS" holds the deleted push tags
 * that getDeletePushItem reads and checkDeletedData scans. PreferenceHelper holds the "uuid" and
 * "cookies" entries. saveCookies writes the "cookies" entry that loadCookies later replays into
 * the WebView CookieManager, so loadCookies sets no cookies until a save has stored one.
 */
package com.sydavia.mallapp.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sydavia.mallapp.PreferenceHelper
import com.sydavia.mallapp.R
import com.sydavia.mallapp.ui.dialog.AnnouncementImagePopupDialog
import com.sydavia.mallapp.ui.dialog.AnnouncementTextPopupDialog
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Utils {
    @SuppressLint("CheckResult")
    fun applyInsetsToView(root: View) {
        // The listener is installed only on API level 35 and above; on older devices the view
        // keeps its existing margins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The cast below requires the view's layout params to be MarginLayoutParams, so the
            // view must sit in a parent that produces them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                // 시스템바 inset 가져오기
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = systemBarsInsets.top
                    leftMargin = systemBarsInsets.left
                    bottomMargin = systemBarsInsets.bottom
                    rightMargin = systemBarsInsets.right
                }.also { view.layoutParams = it }

                // Returning CONSUMED stops the insets from reaching child views, so the margins
                // set here are the only inset handling below this root.
                WindowInsetsCompat.CONSUMED
            }
        }
    }


    /**
     * Returns true only when applyDate, in yyyyMMddHHmmss form, lies strictly between five days
     * ago and now. For example, a date three days ago gives true, while one six days ago or one in
     * the future gives false.
     */
    fun calculateDate(applyDate: String?): Boolean {
        var retDate = false

        try {
            // "HH" is the 0 to 23 hour field, so afternoon times keep their hour through the
            // format and parse below.
            val sdf = SimpleDateFormat("yyyyMMddHHmmss")
            val today = Calendar.getInstance()
            today.time = Date(System.currentTimeMillis())
            val todayDate = sdf.format(today.time)

            val periodEndDate = Calendar.getInstance()
            // Formatting and then parsing now drops the milliseconds, so the window's start is
            // now, cut to whole seconds, minus five days.
            periodEndDate.time = sdf.parse(todayDate)
            periodEndDate.add(Calendar.DAY_OF_YEAR, -5)

            retDate =
                (sdf.parse(applyDate)!!.time > periodEndDate.timeInMillis) && today.timeInMillis > sdf.parse(
                    applyDate
                )!!.time
            return retDate
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return retDate
    }

    /**
     * Does a linear scan of the stored deleted-tag array and returns true on an exact string
     * match; malformed JSON yields false.
     */
    fun checkDeletedData(context: Context, msgTag: String): Boolean {
        try {
            val jsonArray = getDeletePushItem(context)
            for (i in 0..<jsonArray.length()) {
                if (msgTag == jsonArray.getString(i)) {
                    return true
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * The finally block runs even when deleting the cache directory throws, so the WebView
     * databases and all cookies are cleared either way.
     */
    fun clearCache(context: Context) {
        try {
            deleteDir(context.getCacheDir())
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")

            val mCookieManager = CookieManager.getInstance()
            mCookieManager.setAcceptCookie(true)
            mCookieManager.removeSessionCookies(null)
            mCookieManager.removeAllCookies(null)
            mCookieManager.flush()
        }
    }

    /**
     * Returns true only when compareVer is newer than currentVer. Both must split on "." into the
     * same number of numeric parts, compared from the left. For example, 1.2.3 against 1.3.0 ties
     * on the first part, then 2 < 3 gives true; 1.2 against 1.2.0 differs in part count, so it
     * gives false.
     */
    fun compareVersion(currentVer: String, compareVer: String): Boolean {
        if (currentVer == compareVer) {
            return false
        }

        // 버전을 "." 기준으로 분리
        val currentVersionParts =
            currentVer.split(".")
        val newVersionParts =
            compareVer.split(".")

        // 두 버전의 자리 수가 다를 경우 비교하지 않음
        if (currentVersionParts.size != newVersionParts.size) {
            return false
        }

        // 첫번 째 자리수 비교 (대분류)
        if (currentVersionParts[0].toInt() < newVersionParts[0].toInt()) {
            return true
        } else if (currentVersionParts[0].toInt() > newVersionParts[0].toInt()) {
            return false
        }

        // 두번 째 자리수 비교 (중분류)
        if (currentVersionParts[1].toInt() < newVersionParts[1].toInt() && currentVersionParts[0].toInt() <= newVersionParts[0].toInt()) {
            return true
        } else if (currentVersionParts[1].toInt() > newVersionParts[1].toInt()) {
            return false
        }

        // 세번 째 자리수 비교 (소분류)
        if (currentVersionParts[2].toInt() < newVersionParts[2].toInt() && currentVersionParts[1].toInt() <= newVersionParts[1].toInt() && currentVersionParts[0].toInt() <= newVersionParts[0].toInt()) {
            return true
        }

        return false
    }

    /**
     * Reformats an eight-digit yyyyMMdd string into yyyy.MM.dd; an empty input returns an empty
     * string without parsing.
     */
    fun convertDate(date: String): String {
        if (date.length == 0) return ""

        var sdfSource: SimpleDateFormat? = null
        var sdfTarget: SimpleDateFormat? = null

        sdfSource = SimpleDateFormat("yyyyMMdd")
        sdfTarget = SimpleDateFormat("yyyy.MM.dd")
        return sdfTarget.format(sdfSource.parse(date))
    }

    /**
     * Maps tabs 1 to 3 to fixed labels; any other value keeps the default label set first.
     */
    fun convertIntToStringAboutTab(tab: Int): String {
        var stringTab = "전체"
        when (tab) {
            1 -> stringTab = "AW5ViIyuu8"
            2 -> stringTab = "tPeEvmHhbx"
            3 -> stringTab = "UfxzgsVsIC"
        }
        return stringTab
    }

    /**
     * Deletes depth-first, because File.delete cannot remove a non-empty directory. The first
     * child that fails stops the walk and returns false, leaving the rest in place. A null or
     * nonexistent path returns false.
     */
    fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children: Array<String>? = dir.list()
            if (children != null) {
                for (i in children.indices) {
                    val success = deleteDir(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
            }
            return dir.delete()
        } else if (dir != null && dir.isFile) {
            return dir.delete()
        } else {
            return false
        }
    }

    /**
     * Formats the current time with the default locale as year, month and day with Korean unit
     * markers.
     */
    @get:SuppressLint("SimpleDateFormat")
    val currentDate: String
        get() {
            val mNow = System.currentTimeMillis()
            val mReDate = Date(mNow)
            val mFormat = SimpleDateFormat("yyyy년 MM월 dd일")
            return mFormat.format(mReDate)
        }

    @get:SuppressLint("SimpleDateFormat")
    val currentDateTime: String
        get() {
            val mNow = System.currentTimeMillis()
            val mReDate = Date(mNow)
            val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return mFormat.format(mReDate)
        }

    /**
     * Reads the "delete_push_item" string as a JSON array; a missing, empty or unparsable value
     * yields a new empty array, so callers never get null.
     */
    fun getDeletePushItem(context: Context): JSONArray {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("MY_PREFS", MODE_PRIVATE)
        val savedItems: String? = sharedPreferences.getString("delete_push_item", null)
        var jsonItems = JSONArray()

        try {
            if (!TextUtils.isEmpty(savedItems)) {
                jsonItems = JSONArray(savedItems)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonItems
    }

    /**
     * onUpdate opens this app's store page through a market URI, then finishAffinity closes every
     * activity of this task; onFinishAffinity only closes them.
     */
    fun getImagePopupListener(activity: Activity): AnnouncementImagePopupDialog.PopupDialogListener {
        return object : AnnouncementImagePopupDialog.PopupDialogListener() {
            override fun onUpdate() {
                val marketLaunch = Intent(
                    Intent.ACTION_VIEW,
                    ("market://details?id=" + activity.getPackageName()).toUri()
                )
                activity.startActivity(marketLaunch)
                activity.finishAffinity()
            }

            override fun onFinishAffinity() {
                activity.finishAffinity()
            }
        }
    }

    /**
     * Formats the package's first install time with the Korean locale; if the package lookup fails
     * it returns an empty string, not null.
     */
    @SuppressLint("SimpleDateFormat")
    fun getInstallDate(context: Context): String? {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val installedDate = Date(packageInfo.firstInstallTime)
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
            return sdf.format(installedDate)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Behaves the same as getImagePopupListener, but for the text popup's listener type.
     */
    fun getPopupListener(activity: Activity): AnnouncementTextPopupDialog.PopupDialogListener {
        return object : AnnouncementTextPopupDialog.PopupDialogListener() {
            override fun onUpdate() {
                val marketLaunch = Intent(
                    Intent.ACTION_VIEW,
                    ("market://details?id=" + activity.getPackageName()).toUri()
                )
                activity.startActivity(marketLaunch)
                activity.finishAffinity()
            }

            override fun onFinishAffinity() {
                activity.finishAffinity()
            }
        }
    }

    /**
     * Any key other than "ttb", "ltr" or "rtl", including an unknown one, falls back to the
     * bottom-to-top animation.
     */
    fun getSplashAnimation(context: Context, animType: String): Animation {
        return when (animType) {
            "ttb" -> AnimationUtils.loadAnimation(context, R.anim.anim_top_to_bottom)
            "ltr" -> AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right)
            "rtl" -> AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left)
            else -> AnimationUtils.loadAnimation(context, R.anim.anim_bottom_to_top)
        }
    }

    fun getUniqueId(context: Context): String {
        val setting = PreferenceHelper.getInstance(context)

        // A UUID is created and stored only when none is saved yet, so later calls return the same
        // value until the preference is cleared.
        if (setting.getString("uuid", "").length == 0) {
            val uuid = UUID.randomUUID()
            setting.putString("uuid", uuid.toString())
        }

        return setting.getString("uuid", "")
    }

    /**
     * Replays each cookie string saved by saveCookies into the CookieManager for the base URL,
     * then flushes so the cookies are written to storage. Any JSON or lookup error is caught and
     * only printed.
     */
    fun loadCookies(context: Context) {
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            val saved = PreferenceHelper.getInstance(context).getString("cookies", "")
            if (saved.length > 0) {
                val json = JSONObject(saved)

                // 저장된 URL 배열에서 한 줄씩 다시 setCookie
                val arr = json.getJSONArray("https://www.mall.example")
                for (i in 0..<arr.length()) {
                    val cookieStr = arr.getString(i)
                    cookieManager.setCookie("https://www.mall.example", cookieStr)
                }
                cookieManager.flush()

                //  확인
                val checkString = json.toString()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun moveToStore(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(("market://details?id=" + context.getPackageName()).toUri())
        context.startActivity(intent)
    }

    /**
     * Keeps only the three named cookies of the base URL and saves them only when all three are
     * present; otherwise it removes the saved entry, so loadCookies never restores a partial set.
     */
    fun saveCookies(context: Context) {
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            // 저장할 쿠키명
            val cookieNames =
                setOf<String>(
                    "ss_auto_login_flag", "ss_mb_general_me", "ss_refresh_token"
                )

            // 기본 URL 도메인의 쿠키
            val baseCookies = cookieManager.getCookie("https://www.mall.example")
            // getCookie returns a "name=value; name=value" string, so splitting on ";" and taking
            // the text before "=" yields each name. For example, "ss_auto_login_flag=Y; other=1"
            // keeps only "ss_auto_login_flag=Y".
            val filtered: MutableList<String> = if (baseCookies != null) {
                baseCookies
                    .split(";")
                    .map { it.trim() }
                    .filter {
                        val name = it.substringBefore("=")
                        it.isNotEmpty() && name in cookieNames
                    }
                    .toMutableList()
            } else {
                mutableListOf()
            }

            // 세 개 모두 존재하는지 체크
            val namesFound = filtered.map { it.substringBefore("=") }.toSet()
            if (namesFound.containsAll(cookieNames)) {
                // 다 있으면 공통 도메인으로 다시 구성해 저장
                val json: MutableMap<String, MutableList<String>> =
                    mutableMapOf()
                // Each kept pair gets a leading-dot Domain and root Path, so
                // "ss_refresh_token=abc" becomes "ss_refresh_token=abc; Domain=.mall.example;
                // Path=/;" and later applies to subdomains too.
                val cookieStrings =
                    filtered.map { "$it; Domain=.mall.example; Path=/;" }.toMutableList()

                if (!cookieStrings.isEmpty()) {
                    json.put("https://www.mall.example", cookieStrings)

                    // The stored JSON object has a single key, the base URL, whose array is what
                    // loadCookies reads back.
                    PreferenceHelper.getInstance(context).putString("cookies", JSONObject(json).toString())
                    json["https://www.mall.example"]?.let {
                        JSONArray(it).toString()
                    }
                }
            } else {
                // 하나라도 빠지면 기존 저장 쿠키 제거
                PreferenceHelper.getInstance(context).remove("cookies")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a short toast built from the custom layout, with the message placed in its tvToastDesc
     * text view.
     */
    fun showPushStatusToast(context: Context, message: String) {
        val toast = Toast(context)
        val inflater = LayoutInflater.from(context)
        val layout: View = inflater.inflate(R.layout.toast_custom, null)
        val tvMessage = layout.findViewById<TextView>(R.id.tvToastDesc)
        tvMessage.text = message
        toast.view = layout
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    /**
     * A null or empty URL is only logged; otherwise the URL is handed to whatever app handles
     * ACTION_VIEW for it.
     */
    fun startExternalBrowser(context: Context, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } else {
            Log.e("startExternalBrowser", "StartExternalBrowser url is null")
        }
    }
}
