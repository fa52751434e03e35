package com.amplitude;

public final class k0 extends Exception {
    public k0() {
        super("Viewport resize events do not produce any rrweb events");
    }
}
