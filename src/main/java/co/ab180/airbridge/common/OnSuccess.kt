/*
 * A single-method callback that receives an operation's result of type T.
 */
package co.ab180.airbridge.common

fun interface OnSuccess<T> {
    fun invoke(result: T)
}
