/*
 * Deprecated holder for a One Store referrer with pid and two timestamps.
 */
package co.ab180.airbridge.internal.referrer

@Deprecated("no longer supported")
internal data class OneStoreReferrerInfo(
    val pid: String,
    val referrer: String,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
)
