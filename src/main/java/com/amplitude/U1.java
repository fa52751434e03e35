/*
 * Empty final class with a no-argument constructor and one that ignores its int.
 */
package com.amplitude;

public final class U1 {
    public U1() {
    }

    public U1(int i) {
    }
}
