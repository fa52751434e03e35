/*
 * Carries the agreement state as a non-null string, not a Boolean.
 */
package com.sydavia.mallapp.model

data class PushAgreeResponseData(
    val isAgree: String
)
