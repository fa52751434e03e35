package co.ab180.airbridge.internal.referrer

/**
 * Advertising identifier paired with its tracking-limit flag; uuid may be null.
 */
internal data class IdentifierInfo(
    val uuid: String?,

    /**
     * Whether the user has Limit Ad Tracking enabled
     */
    val limitAdTracking: Boolean
)
