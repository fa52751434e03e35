package com.sydavia.mallapp.model

/**
 * SDK Keys API 응답 데이터 클래스
 */
data class SdkKeysResponse(
    val success: Boolean,
    val message: String
)
