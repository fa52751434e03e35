package com.sydavia.mallapp.model

/**
 * 이미지 검색 API 응답 데이터
 */
data class SearchImageResponse(
    val RESPONSE_DATA: SearchImageResponseData,
    val RESULT_CD: String,
    val RESULT_MSG: String
)
