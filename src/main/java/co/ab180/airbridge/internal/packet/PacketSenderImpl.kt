/*
 * Sends stored events one HTTP POST at a time, in the store's order. It adds a Signature header
 * when SignatureSigner holds a secret. An event is deleted as soon as the server accepts it. The
 * first refusal ends the pass and leaves that event and all later ones for the next call.
 */
package co.ab180.airbridge.internal.packet

import co.ab180.airbridge.internal.log.Logger
import co.ab180.airbridge.internal.signature.SignatureSigner
import co.ab180.airbridge.internal.storage.EventStore
import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts each stored event to the events endpoint of the app `name`, authorised by `token`. With no
 * endpoint set, events stay stored.
 */
internal class PacketSenderImpl(
    private val name: String,
    private val token: String,
    private val eventStore: EventStore,
) : PacketSender {
    override fun sendStoredEvents() {
        // The base URL is read from a JVM system property on each call.
        val baseUrl = System.getProperty("airbridge.url") ?: return
        for (event in eventStore.eventEntities) {
            // For app name n, the URL is the base followed by /apps/n/events.
            val connection = URL("$baseUrl/apps/$name/events").openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Authorization", token)
                // The signature covers exactly the payload string written below, as UTF-8 bytes.
                SignatureSigner.sign(event.payload)?.let { connection.setRequestProperty("Signature", it) }
                connection.outputStream.use { it.write(event.payload.toByteArray()) }
                // Network exceptions are not caught here; they end the pass and reach the caller,
                // which in Airbridge.track logs them.
                if (connection.responseCode !in 200..299) {
                    Logger.error("Event ${event.key} was refused: ${connection.responseCode}")
                    return
                }
                eventStore.deleteEventsByKey(event.key)
            } finally {
                connection.disconnect()
            }
        }
    }
}
