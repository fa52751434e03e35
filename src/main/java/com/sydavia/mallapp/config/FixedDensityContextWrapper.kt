package com.sydavia.mallapp.config

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.DisplayMetrics

/**
 * 시스템 글꼴 크기와 화면 크기 설정에 레이아웃이 흔들리지 않도록 fontScale 1 과 고정 densityDpi 로
 * 리소스를 만든다. densityDpi 0 은 기기 기본 밀도.
 */
class FixedDensityContextWrapper @JvmOverloads constructor(base: Context, densityDpi: Int = 0) :
    ContextWrapper(base.createConfigurationContext(Configuration(base.resources.configuration).apply {
        fontScale = 1f
        /**
         * Zero means no override: DENSITY_DEVICE_STABLE keeps the device's default density
         * whatever display size the user has chosen.
         */
        this.densityDpi = if (densityDpi != 0) densityDpi else DisplayMetrics.DENSITY_DEVICE_STABLE
    }))
