/*
 * Converts between org.json values and Kotlin maps and lists. It recurses through nested maps and
 * lists and hands model objects to ParserRegistry.
 */
package co.ab180.airbridge.internal.util

import co.ab180.airbridge.internal.parser.ParserRegistry
import org.json.JSONArray
import org.json.JSONObject

internal object JsonUtils {
    /**
     * isNull is true for a missing key and for an explicit JSON null, so both give null.
     */
    @JvmStatic
    fun optStringOrNull(json: JSONObject, key: String): String? = if (json.isNull(key)) null else json.optString(key)

    /**
     * Returns null when the key is missing or is not an object; values keep their raw JSON types,
     * nested objects included.
     */
    @JvmStatic
    fun optMapOrNull(json: JSONObject, key: String): Map<String, Any>? {
        val map = json.optJSONObject(key) ?: return null
        return map.keys().asSequence().associateWith { map.get(it) }
    }

    /**
     * Models go through their registered parser; anything else with no JSON form throws
     * IllegalAccessException.
     */
    @JvmStatic
    fun toJson(map: Map<*, *>): JSONObject = JSONObject().apply { map.forEach { (key, value) -> put(key.toString(), toJsonValue(value)) } }

    @JvmStatic
    fun toJson(list: List<*>): JSONArray = JSONArray().apply { list.forEach { put(toJsonValue(it)) } }

    /**
     * For example, mapOf("g" to listOf(goal, null)) becomes {"g":[<goal json>, null]}, with the
     * goal converted by its registered parser.
     */
    private fun toJsonValue(value: Any?): Any = when (value) {
        // Mapping null to JSONObject.NULL keeps the entry, since putting a raw null into a
        // JSONObject removes the key.
        null, JSONObject.NULL -> JSONObject.NULL
        is String, is Number, is Boolean, is JSONObject, is JSONArray -> value
        is Map<*, *> -> toJson(value)
        is List<*> -> toJson(value)
        else -> ParserRegistry.toJson(value)
    }
}
