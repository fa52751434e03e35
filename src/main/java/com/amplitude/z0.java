/*
 * Ignores attach and tears down on detach: unregisters itself, calls a() on the held w0, clears
 * that object's a and b fields, and removes the stored key from the A0's collection d.
 */
package com.amplitude;

import android.view.View;

public final class z0 implements View.OnAttachStateChangeListener {
    public final View a;
    public final w0 b;
    public final A0 c;
    public final int d;

    public z0(View view, w0 target, A0 registry, int key) {
        this.a = view;
        this.b = target;
        this.c = registry;
        this.d = key;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // Unregistering first keeps a later detach from repeating the teardown.
        this.a.removeOnAttachStateChangeListener(this);
        w0 target = this.b;
        // a() runs before a and b are nulled, so it still sees them.
        target.a();
        target.a = null;
        target.b = null;
        // The boxed key makes remove take the Integer object, not an index.
        this.c.d.remove(Integer.valueOf(this.d));
    }
}
