/*
 * Resets the window's brightness override to -1f, so the window follows the system brightness
 * again.
 */
package com.sydavia.mallapp.ui.main

import android.view.WindowManager

/** 화면 밝기 초기화 함수 */
fun restoreBrightness(activity: MainActivity) {
    val layoutParams: WindowManager.LayoutParams = activity.getWindow().getAttributes()
    layoutParams.screenBrightness = -1f
    activity.getWindow().setAttributes(layoutParams)
}
