/*
 * One tracked goal: a category plus optional semantic and custom attribute maps.
 */
package co.ab180.airbridge.internal.network.model

internal data class GoalData(
    val category: String?,
    val semanticAttributes: Map<String, Any>?,
    val customAttributes: Map<String, Any>?,
)
