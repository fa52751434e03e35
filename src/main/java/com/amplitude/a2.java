/*
 * Empty final class with a no-argument constructor and one that ignores its int.
 */
package com.amplitude;

public final class a2 {
    public a2() {
    }

    public a2(int i) {
    }
}
