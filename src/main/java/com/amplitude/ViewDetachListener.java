/*
 * Frees a view's node id when the view leaves its window. On the first detach the listener
 * unregisters itself and drops its key from the node-id map of the builder's ViewCache. Like
 * ViewCache.maybeResetIdGenerator, it sets the shared id counter back to 10 once that map is
 * empty. Attaching does nothing.
 */
package com.amplitude;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewDetachListener implements View.OnAttachStateChangeListener {
    public final View view;
    public final ViewHierarchyBuilder builder;
    public final int key;

    public ViewDetachListener(View view, ViewHierarchyBuilder builder, int key) {
        this.view = view;
        this.builder = builder;
        this.key = key;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        this.view.removeOnAttachStateChangeListener(this);
        ViewCache viewCache = this.builder.getViewCache();
        viewCache.getNodeIds().getValue().remove(Integer.valueOf(this.key));
        if (viewCache.getNodeIds().getValue().isEmpty()) {
            ((AtomicInteger) NodeIdGenerator.counter.getValue()).set(10);
        }
    }
}
