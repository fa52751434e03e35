/*
 * Lazily builds a message for a failed lifecycle callback registration.
 */
package com.amplitude

class LifecycleRegistrationError(private val error: Throwable) : () -> String {
    override fun invoke(): String = "Error registering activity lifecycle callbacks: $error"
}
