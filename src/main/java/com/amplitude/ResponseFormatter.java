package com.amplitude;

public interface ResponseFormatter {
    String formatRequest(ViewCache pixelCopyRecorder, SessionReplayLogger recorderLogger);
}
