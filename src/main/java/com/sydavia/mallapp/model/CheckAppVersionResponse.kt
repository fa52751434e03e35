/*
 * Pairs a result code and message with one nested CheckAppVersionData payload.
 */
package com.sydavia.mallapp.model

data class CheckAppVersionResponse (
    val RESULT_CD: String,
    val RESULT_MSG: String,
    val RESULT_DATA: CheckAppVersionData
)
