package com.sydavia.mallapp.model

/**
 * 이미지 API 응답 데이터
 */
data class SearchImageResponseData(
    val imgFileUrl: String
)
