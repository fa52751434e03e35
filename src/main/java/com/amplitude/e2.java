/*
 * Empty final class with a no-argument constructor and one that ignores its int.
 */
package com.amplitude;

public final class e2 {
    public e2() {
    }

    public e2(int i) {
    }
}
