/*
 * Coroutine body that asks the pipeline's storage to clear the block at uri.
 */
package com.amplitude

import kotlinx.coroutines.CoroutineScope

internal class ClearBlockCoroutine(val pipeline: UploadPipeline, val uri: String) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        this.pipeline.storage.clearBlock(uri)
    }

}
