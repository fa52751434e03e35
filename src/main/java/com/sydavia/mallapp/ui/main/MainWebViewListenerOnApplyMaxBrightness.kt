/*
 * Sets the activity window's brightness override to the maximum, 1f, for this window only.
 */
package com.sydavia.mallapp.ui.main

import android.view.WindowManager

/** 화면 밝기 최대로 설정 함수 */
fun applyMaxBrightness(activity: MainActivity) {
    val layoutParams: WindowManager.LayoutParams = activity.getWindow().getAttributes()
    layoutParams.screenBrightness = 1f
    // The edited attributes must be set back on the window before the change takes effect.
    activity.getWindow().setAttributes(layoutParams)
}
