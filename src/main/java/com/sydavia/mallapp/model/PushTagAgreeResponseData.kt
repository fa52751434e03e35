package com.sydavia.mallapp.model

/**
 * PushTagAgree API 응답 데이터
 */
data class PushTagAgreeResponseData(
    val appid: String,
    val token_idx: String,
    val identify: String,
    val tag: String,
    val tagAgree: String,
    val wdate: String
)
