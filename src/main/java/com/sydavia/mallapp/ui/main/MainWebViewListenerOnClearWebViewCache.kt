/*
 * Clears the target WebView cache once for each new timestamp and stores that timestamp. Later
 * calls with the same value do nothing.
 */
package com.sydavia.mallapp.ui.main

import com.sydavia.mallapp.PreferenceHelper

/** 웹뷰 캐쉬 삭제 함수 */
fun clearWebViewCache(
    timeStamp: String,
    activity: MainActivity,
    listener: MainActivity.MainWebViewListener
) {
    if (!PreferenceHelper.getInstance(activity).getString("webview_cache_timestamp", "").equals(timeStamp)) {
        listener.targetWebViewLayout.clearCache()
        PreferenceHelper.getInstance(activity).putString("webview_cache_timestamp", timeStamp)
    }
}
