/*
 * Supplies a fixed log message for when no Owner is found.
 */
package com.amplitude

object OwnerNotFoundMessage : Function0<String> {
    override fun invoke(): String {
        return "Unable to find Owner from AndroidComposeView."
    }
}
