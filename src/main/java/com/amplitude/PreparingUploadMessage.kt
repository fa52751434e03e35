/*
 * Formats a log line listing the block uris prepared for upload and the active uri.
 */
package com.amplitude

class PreparingUploadMessage(
    val uris: List<String>,
    val activeUri: String?
) : Function0<String> {

    override fun invoke(): String {
        return "Preparing data blocks for upload uris=$uris activeUri=$activeUri"
    }

}
