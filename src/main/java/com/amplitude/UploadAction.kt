/*
 * Message kinds for UploadPipeline: WRITE stores an event, FLUSH requests an upload.
 */
package com.amplitude

enum class UploadAction {
    WRITE,
    FLUSH,
}
