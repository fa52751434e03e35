/*
 * Carries an event category with optional semantic and custom attribute maps, which the setters
 * normalize to a copy or null.
 */
package co.ab180.airbridge.common

class Event @JvmOverloads constructor(
    val category: String,
    semanticAttributes: Map<String, Any>? = null,
    customAttributes: Map<String, Any>? = null
) {
    var semanticAttributes: MutableMap<String, Any>? = null
        set(value) {
            // Null or empty input stores null, so an emptyMap() passed in reads back as null. Any
            // other map is copied into a new HashMap.
            field = if (value == null || value.isEmpty()) null else HashMap(value)
        }

    var customAttributes: MutableMap<String, Any>? = null
        set(value) {
            field = if (value == null || value.isEmpty()) null else HashMap(value)
        }

    init {
        // Runs after the null property initializers, so constructor arguments pass through the
        // normalizing setters.
        this.semanticAttributes = semanticAttributes?.toMutableMap()
        this.customAttributes = customAttributes?.toMutableMap()
    }
}
