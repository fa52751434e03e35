/*
 * Wraps a single non-null string under the field named Data.
 */
package com.sydavia.mallapp.model

data class CouponPushResponse (
    val Data: String
)
