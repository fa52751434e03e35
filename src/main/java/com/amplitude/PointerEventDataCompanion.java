/*
 * Holds no state; the int constructor does not store its argument.
 */
package com.amplitude;

public final class PointerEventDataCompanion {
    public PointerEventDataCompanion() {
    }

    public PointerEventDataCompanion(int i) {
    }
}
