/*
 * Holds version, force-update flag and store URL, all as non-null strings.
 */
package com.sydavia.mallapp.model

data class CheckAppVersionData (
    val appVer: String,
    val isForceUpdate: String,
    val appStoreURL: String
)
