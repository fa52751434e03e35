/*
 * Wraps one session replay controller reference, fixed at construction, in field a.
 */
package com.amplitude;

public final class A2 {
    public final com.amplitude.android.sessionreplay.a a;

    public A2(com.amplitude.android.sessionreplay.a sessionReplayController) {
        this.a = sessionReplayController;
    }
}
