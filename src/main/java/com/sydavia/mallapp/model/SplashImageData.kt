package com.sydavia.mallapp.model

/**
 * 스플래시 이미지 정보
 */
data class SplashImageData(
    val animType: String,
    val duration: Int,
    val expireDate: String,
    val id: Int,
    val type: String,
    val url: String
)
