/*
 * Builds a table from MaskLevel ordinals to case numbers 1 to 3 for LIGHT, MEDIUM and
 * CONSERVATIVE.
 */
package com.amplitude;

import com.amplitude.android.sessionreplay.config.MaskLevel;

public abstract class K {
    public static final int[] $SwitchMap$com$amplitude$android$sessionreplay$config$MaskLevel;

    static {
        // Sized from the runtime enum, so any constant not set below keeps 0.
        int[] ordinals = new int[MaskLevel.values().length];
        // Each constant is guarded on its own, so one missing at runtime leaves only its slot at
        // 0.
        try {
            ordinals[MaskLevel.LIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[MaskLevel.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[MaskLevel.CONSERVATIVE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$amplitude$android$sessionreplay$config$MaskLevel = ordinals;
    }
}
