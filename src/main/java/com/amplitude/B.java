package com.amplitude;

public interface B {
    String a(g4 pixelCopyRecorder, w3 recorderLogger);
}
