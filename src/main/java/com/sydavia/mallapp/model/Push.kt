/*
 * Holds one push message as twelve mutable, nullable string properties, so any field may be absent
 * or reassigned later.
 */
package com.sydavia.mallapp.model

data class Push(
    var msgTag: String?,
    var date: String?,
    var title: String?,
    var content: String?,
    var opend: String?,
    var mode: String?,
    var imgCheck: String?,
    var imgUrl: String?,
    var labelCode: String?,
    var link: String?,
    var coupon1: String?,
    var coupon2: String?
)
