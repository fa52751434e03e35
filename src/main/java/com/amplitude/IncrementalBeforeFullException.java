/*
 * Checked exception raised when an incremental snapshot arrives before any full snapshot.
 */
package com.amplitude;

public final class IncrementalBeforeFullException extends Exception {
    public IncrementalBeforeFullException() {
        super("Incremental snapshot received before full snapshot");
    }
}
