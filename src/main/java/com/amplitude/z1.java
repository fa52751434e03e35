/*
 * Ignores attach and on detach unregisters itself, removes the held x1 pre-draw listener from the
 * view's tree observer and deletes the stored key from the A1's collection a, reversing the
 * listener that y1 installs.
 */
package com.amplitude;

import android.view.View;

public final class z1 implements View.OnAttachStateChangeListener {
    public final View a;
    public final x1 b;
    public final A1 c;
    public final int d;

    public z1(View view, x1 viewDirtyTracker, A1 viewTracker, int key) {
        this.a = view;
        this.b = viewDirtyTracker;
        this.c = viewTracker;
        this.d = key;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // Removing itself first limits the cleanup to one run per registration.
        this.a.removeOnAttachStateChangeListener(this);
        view.getViewTreeObserver().removeOnPreDrawListener(this.b);
        // Boxing the key makes remove take the Integer object, not an index.
        this.c.a.remove(Integer.valueOf(this.d));
    }
}
