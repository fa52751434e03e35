/*
 * Immutable holder for a Huawei referrer and its two timestamps.
 */
package co.ab180.airbridge.internal.referrer

internal data class HuaweiReferrerInfo(
    val referrer: String,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long
)
