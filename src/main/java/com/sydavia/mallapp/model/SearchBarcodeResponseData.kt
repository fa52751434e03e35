package com.sydavia.mallapp.model

/**
 * 바코드 API 응답 데이터
 */
data class SearchBarcodeResponseData(
    val godDetailUrl: String
)
