/*
 * Forwards analytics events and user properties from page scripts to the app's Amplitude client,
 * but only while isTrustedPage() returns true.
 */
package com.sydavia.mallapp

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import com.amplitude.android.events.Identify
import org.json.JSONObject

/** window.AnalyticsWebInterface: 앱의 웹 페이지가 보내는 분석 이벤트와 사용자 속성을 Amplitude 로 전달 */
class AnalyticsWebInterface(private val context: Context, private val isTrustedPage: () -> Boolean) {

    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String?) {
        if (!isTrustedPage()) return
        Log.d("AnalyticsWebInterface", "logEvent : $name $jsonParams")
        // Null or empty params send no properties; otherwise each top-level key maps to its value,
        // e.g. {"id":3} gives "id" to 3.
        val params = jsonParams?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
        Application.amplitude.track(name, params?.keys()?.asSequence()?.associateWith { params.get(it) })
    }

    @JavascriptInterface
    fun setUserProperty(name: String, value: String?) {
        if (!isTrustedPage()) return
        Log.d("AnalyticsWebInterface", "setUserProperty : $name $value")
        // A null value skips identify entirely.
        Application.amplitude.identify(Identify().set(name, value ?: return))
    }
}
