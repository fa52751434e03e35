package com.amplitude;

public final class W1 {
    public W1() {
    }

    public W1(int i) {
    }
}
