/*
 * Wraps a single non-null PushTagAgreeResponseData under the property named Data.
 */
package com.sydavia.mallapp.model

data class PushTagAgreeResponse(
    val Data: PushTagAgreeResponseData
)
