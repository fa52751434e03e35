/*
 * Builds a lookup from MaskLevel ordinals to fixed case numbers: LIGHT 1, MEDIUM 2, CONSERVATIVE
 * 3.
 */
package com.amplitude;

import com.amplitude.android.sessionreplay.config.MaskLevel;

public abstract class i4 {
    public static final int[] $SwitchMap$com$amplitude$android$sessionreplay$config$MaskLevel;

    static {
        // Length follows the runtime enum, so unlisted constants map to the default 0.
        int[] ordinals = new int[MaskLevel.values().length];
        // Separate guards mean a constant absent at runtime only leaves its own slot at 0.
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
