/*
 * Pairs an advertising ID with its limit-ad-tracking flag, and toString prints both fields in a
 * fixed form.
 */
package co.ab180.airbridge.common

data class AdvertisingIdInfo(val id: String, val isLimitAdTrackingEnabled: Boolean) {
    override fun toString(): String {
        return "AdvertisingIdInfo(id=$id, isLimitAdTrackingEnabled=$isLimitAdTrackingEnabled)"
    }
}
