package com.amplitude;

import android.webkit.ValueCallback;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class c4 implements ValueCallback {
    public final CancellableContinuationImpl a;

    public c4(CancellableContinuationImpl continuation) {
        this.a = continuation;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        // WebView hands back the script result as a string, which resumes the waiting coroutine.
        this.a.resumeWith((String) obj);
    }
}
