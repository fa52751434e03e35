/*
 * Log records batched for storage; ParserRegistry serializes each LogInfo entry.
 */
package co.ab180.airbridge.internal.network.body

internal data class LogData(val logs: List<LogInfo>)

internal data class LogInfo(val level: String, val message: String, val throwable: String?)
