/*
 * Empty final class with a no-argument constructor and one that ignores its int.
 */
package com.amplitude;

public final class L1 {
    public L1() {
    }

    public L1(int i) {
    }
}
