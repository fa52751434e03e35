/*
 * Builds the upload-in-progress log text, reading the pipeline's pendingUris when invoked rather
 * than when constructed.
 */
package com.amplitude

internal class UploadInProgressMessage(val uploader: UploadPipeline) : Function0<String> {


    override fun invoke(): String {
        return "Upload already in progress. Waiting for pending upload to complete. uris=${this.uploader.pendingUris}"
    }

}
