/*
 * A single-method callback that receives the Throwable an operation failed with.
 */
package co.ab180.airbridge.common

fun interface OnFailure {
    fun invoke(error: Throwable)
}
