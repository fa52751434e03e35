/*
 * Pairs a non-null PushAgreeResponseData with result code and message strings.
 */
package com.sydavia.mallapp.model

data class PushAgreeResponse(
    val RESULT_DATA: PushAgreeResponseData,
    val RESULT_CD: String,
    val RESULT_MSG: String
)
