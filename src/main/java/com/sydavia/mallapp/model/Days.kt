/*
 * Pairs a config_nm string with a days value kept as string.
 */
package com.sydavia.mallapp.model

data class Days(
    val config_nm: String,
    val days: String
)
