/*
 * Empty final class with a no-argument constructor and one that ignores its int.
 */
package com.amplitude;

public final class Q1 {
    public Q1() {
    }

    public Q1(int i) {
    }
}
