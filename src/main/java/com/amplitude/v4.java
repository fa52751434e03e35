/*
 * Ignores attach and tears down on the view's detach: it unregisters itself, calls a() on the held
 * u4, clears that object's a and b fields, and removes the stored key from the y4's collection d.
 */
package com.amplitude;

import android.view.View;

public final class v4 implements View.OnAttachStateChangeListener {
    public final View a;
    public final u4 b;
    public final y4 c;
    public final int d;

    public v4(View view, u4 webViewRecorder, y4 webViewManager, int key) {
        this.a = view;
        this.b = webViewRecorder;
        this.c = webViewManager;
        this.d = key;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // Unregistering first makes the teardown run at most once per registration.
        this.a.removeOnAttachStateChangeListener(this);
        u4 webViewRecorder = this.b;
        // a() runs before a and b are cleared, so it can still use them.
        webViewRecorder.a();
        webViewRecorder.a = null;
        webViewRecorder.b = null;
        // Boxing the key makes remove take the Integer object rather than an index.
        this.c.d.remove(Integer.valueOf(this.d));
    }
}
