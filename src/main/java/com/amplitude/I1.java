/*
 * Empty final class with a no-argument constructor and one that ignores its int.
 */
package com.amplitude;

public final class I1 {
    public I1() {
    }

    public I1(int i) {
    }
}
