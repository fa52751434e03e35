/*
 * Resets each pending embedded-view handler of the queue, then removes its entry through the
 * iterator while walking the map.
 */
package com.amplitude

internal class ClearJobsCoroutine(private val queue: EventQueue) {
    fun run() {
        val iterator = queue.pendingJobs.iterator()
        while (iterator.hasNext()) {
            val pendingJob = iterator.next()
            pendingJob.value.reset()
            iterator.remove()
        }
    }
}
