/*
 * Bridges a WebView value callback to a coroutine continuation, so a suspended caller resumes with
 * the script's result string once the callback delivers it.
 */
package com.amplitude;

import android.webkit.ValueCallback;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ScriptResultCallback implements ValueCallback {
    public final CancellableContinuationImpl continuation;

    public ScriptResultCallback(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        // A value that is not a String would throw ClassCastException here instead of resuming.
        this.continuation.resumeWith((String) obj);
    }
}
