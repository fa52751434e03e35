/*
 * Immutable Google Play referrer holder with client and server timestamps, an instant flag and a
 * nullable install version.
 */
package co.ab180.airbridge.internal.referrer

internal data class GoogleReferrerInfo(
    val referrer: String,
    val referrerClickTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val googlePlayInstantParam: Boolean,
    val installVersion: String?,
)
