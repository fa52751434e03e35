package com.sydavia.mallapp.model

//push 상세화면 json
data class PushDetails(
    val date: String?,
    val title: String?,
    val content: String?,
    val imgUrl: String?,
    val coupon1: String?,
    val coupon2: String?
)
