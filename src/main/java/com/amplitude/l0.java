package com.amplitude;

public final class l0 extends Exception {
    public l0() {
        super("Incremental snapshot received before full snapshot");
    }
}
