package com.amplitude;

import android.view.View;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class o implements View.OnAttachStateChangeListener {
    public final View a;
    public final t b;
    public final int c;

    public o(View view, t owner, int key) {
        this.a = view;
        this.b = owner;
        this.c = key;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // The listener removes itself first so it runs at most once per registration.
        this.a.removeOnAttachStateChangeListener(this);
        g4 pixelCopyRecorder = this.b.b;
        int key = this.c;
        ((Map) pixelCopyRecorder.g.getValue()).remove(Integer.valueOf(key));
        // Once no views are left, the shared id counter is reset to 10, so later ids start at 11.
        if (((Map) pixelCopyRecorder.g.getValue()).isEmpty()) {
            ((AtomicInteger) f1.a.getValue()).set(10);
        }
    }
}
