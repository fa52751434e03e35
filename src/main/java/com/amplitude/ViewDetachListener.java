package com.amplitude;

import android.view.View;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ViewDetachListener implements View.OnAttachStateChangeListener {
    public final View a;
    public final ViewHierarchyBuilder b;
    public final int c;

    public ViewDetachListener(View view, ViewHierarchyBuilder owner, int key) {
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
        ViewCache pixelCopyRecorder = this.b.getViewCache();
        int key = this.c;
        ((Map) pixelCopyRecorder.getNodeIds().getValue()).remove(Integer.valueOf(key));
        // Once no views are left, the shared id counter is reset to 10, so later ids start at 11.
        if (((Map) pixelCopyRecorder.getNodeIds().getValue()).isEmpty()) {
            ((AtomicInteger) NodeIdGenerator.a.getValue()).set(10);
        }
    }
}
