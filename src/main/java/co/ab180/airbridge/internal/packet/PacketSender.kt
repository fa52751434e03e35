package co.ab180.airbridge.internal.packet

/**
 * Airbridge calls this on its single worker thread.
 */
internal interface PacketSender {
    /**
     * Sends the stored events oldest first and deletes each one the server accepted.
     */
    fun sendStoredEvents()
}
