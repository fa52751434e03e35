/*
 * Pairs each model class with its JSON parser and finds parsers by exact class. Each entry gives
 * its parser an identity map of its key names, such as {category=category, ...} for GoalData. This
 * happens once, when the registry's entry list is built.
 */
package co.ab180.airbridge.internal.parser

import co.ab180.airbridge.internal.network.body.LogInfo
import co.ab180.airbridge.internal.network.model.GoalData
import co.ab180.airbridge.internal.parser.json.GoalDataParser
import co.ab180.airbridge.internal.parser.json.JsonModelParser
import co.ab180.airbridge.internal.parser.json.LogInfoParser
import org.json.JSONObject

/**
 * A model class with its parser; the parser's JSON keys are the model's property names.
 */
internal class ParserEntry(val type: Class<*>, parser: JsonModelParser<*>, vararg keyNames: String) {
    @Suppress("UNCHECKED_CAST")
    val parser = (parser as JsonModelParser<Any>).apply { setKeyNames(keyNames.associateWith { it }) }
}

internal object ParserRegistry {
    private val entries = listOf(
        ParserEntry(GoalData::class.java, GoalDataParser(), "category", "semanticAttributes", "customAttributes"),
        ParserEntry(LogInfo::class.java, LogInfoParser(), "level", "message", "throwable"),
    )

    /**
     * Classes are compared with ==, so a subclass of a registered model finds no entry.
     */
    @JvmStatic
    fun findEntry(registry: ParserRegistry, type: Class<*>): ParserEntry? = registry.entries.firstOrNull { it.type == type }

    fun toJson(value: Any): JSONObject {
        // A value with no entry throws IllegalAccessException instead of returning null.
        val entry = findEntry(this, value.javaClass) ?: throw IllegalAccessException("No parser for ${value.javaClass.name}")
        return entry.parser.toJson(value)
    }
}
