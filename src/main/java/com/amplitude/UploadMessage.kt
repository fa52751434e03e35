/*
 * One message for UploadPipeline's channel; a WRITE with null data stores nothing.
 */
package com.amplitude

data class UploadMessage(val type: UploadAction, val data: ReplayEvent?)
