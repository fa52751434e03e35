/*
 * Pairs a result code and message with one nested PopupInfoData payload.
 */
package com.sydavia.mallapp.model

data class PopupInfoResponse (
    val RESULT_CD: String,
    val RESULT_MSG: String,
    val RESULT_DATA: PopupInfoData
)
