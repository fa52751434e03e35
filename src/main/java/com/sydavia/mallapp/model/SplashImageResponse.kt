package com.sydavia.mallapp.model

/**
 * Server reply for the splash image request; field names match the response keys exactly.
 */
data class SplashImageResponse(
    val RESULT_CD: String, // 결과코드
    val RESULT_MSG: String, // 결과 메시지
    val RESPONSE_DATA: List<SplashImageData>, // 응답 데이터
)
