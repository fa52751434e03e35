package com.sydavia.mallapp.model

/**
 * 바코드 검색 API 응답 데이터
 */
data class SearchBarcodeResponse(
    val RESPONSE_DATA: SearchBarcodeResponseData,
    val RESULT_CD: String,
    val RESULT_MSG: String
)
