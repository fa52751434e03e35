package com.amplitude;

public final class x2 {
    public x2() {
    }

    public x2(int i) {
    }
}
