/*
 * Suspends the caller until the owner's initialization job completes.
 */
package app.core

class WaitForJobAction(private val owner: BrazeSessionService) {
  suspend fun execute() = owner.initializationJob.join()
}
