/*
 * Checked exception carrying one fixed message and taking no arguments or cause.
 */
package com.amplitude;

public final class ViewportResizeException extends Exception {
    public ViewportResizeException() {
        super("Viewport resize events do not produce any rrweb events");
    }
}
