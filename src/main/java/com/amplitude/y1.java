/*
 * Waits for a view to attach, then installs the held x1 as a pre-draw listener on that view's tree
 * observer, unregistering itself so this happens only once.
 */
package com.amplitude;

import android.view.View;

public final class y1 implements View.OnAttachStateChangeListener {
    public final View a;
    public final x1 b;

    public y1(View view, x1 viewDirtyTracker) {
        this.a = view;
        this.b = viewDirtyTracker;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        this.a.removeOnAttachStateChangeListener(this);
        // The observer is taken from the attached view after attachment, so the listener lands on
        // the window's live observer.
        view.getViewTreeObserver().addOnPreDrawListener(this.b);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }
}
