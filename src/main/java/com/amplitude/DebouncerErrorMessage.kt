/*
 * Supplies a fixed debouncer error message when invoked as a function.
 */
package com.amplitude

object DebouncerErrorMessage : () -> String {
    override fun invoke(): String {
        return "Debouncer error"
    }
}
