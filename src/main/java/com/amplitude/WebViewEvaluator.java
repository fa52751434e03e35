/*
 * Runs JavaScript in a WebView and suspends the calling coroutine until ScriptResultCallback
 * resumes it with the result string.
 */
package com.amplitude;

import android.webkit.WebView;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class WebViewEvaluator {
    public static Object evaluateScript(WebView webView, String script, s4 continuation) {
        // The continuation is built before the script starts, so the callback always has one to
        // resume, dispatched through the caller's dispatcher.
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt__IntrinsicsJvmKt.intercepted(continuation), 1);
        // Must precede getResult so cancelling the caller reaches this continuation.
        cancellableContinuationImpl.initCancellability();
        webView.evaluateJavascript(script, new ScriptResultCallback(cancellableContinuationImpl));
        // Yields the value if the callback already fired, otherwise the suspended marker, and the
        // caller resumes later.
        Object result = cancellableContinuationImpl.getResult();
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
