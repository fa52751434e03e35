package com.amplitude

import android.view.View
import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer

/**
 * This class establishes a messaging channel with Flutter to enable session replay.
 */
class FlutterChannel {

    /**
     * The flutter messenger object for communicating with Flutter.
     */
    var messenger: BinaryMessenger? = null

    /**
     * The message handler coming from Flutter.
     */
    var messageHandler: ((String) -> Unit)? = null

    /**
     * Accepts a Flutter view; nothing is done with it.
     * @param view The Flutter view.
     */
    fun attachView(view: View) {
    }

    /**
     * Sends a message back to Flutter
     * @param message The message sent to Flutter
     */
    fun sendMessage(message: String) {
        if (messenger != null) {
            val bytes = message.toByteArray()
            // The messenger is handed a direct buffer with the UTF-8 bytes of the message, using
            // the platform default charset.
            val buffer = ByteBuffer.allocateDirect(bytes.size)
            buffer.put(bytes)
            // Uses the same channel name that reset clears, so both sides must agree on it.
            messenger?.send("com.amplitude.sessionreplay", buffer)
        }
    }

    companion object {
        /**
         * Decodes a message from Flutter and passes it to the owner's message handler.
         */
        @JvmStatic
        fun onMessageReceived(
            owner: FlutterChannel,
            data: ByteBuffer?,
            response: BinaryMessenger.BinaryReply,
        ) {
            // A null buffer is ignored and the reply is never sent, so Flutter gets no answer for
            // any message.
            if (data != null) {
                // Reads only the remaining bytes, from the buffer's current position to its limit.
                val byteArray = ByteArray(data.remaining())
                data.get(byteArray)
                val string = String(byteArray, Charsets.UTF_8)
                owner.messageHandler?.invoke(string)
            }
        }
    }

}
