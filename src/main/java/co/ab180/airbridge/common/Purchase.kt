/*
 * Holds a purchase's raw JSON, its signature and a map of further info.
 */
package co.ab180.airbridge.common

data class Purchase(
    val originalJson: String,
    val signature: String,
    val info: Map<String, Any>,
)
