/*
 * Immutable holder for a Galaxy Store referrer and two timestamps.
 */
package co.ab180.airbridge.internal.referrer

internal data class GalaxyStoreReferrerInfo(
    val referrer: String,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
)
