/*
 * Turns an Android ARGB color int into CSS color text.
 */
package com.amplitude;

import android.graphics.Color;

public abstract class ColorUtils {
    public static final String toCssColor(int color) {
        int alpha = Color.alpha(color);
        if (alpha == 0) {
            return "transparent";
        }
        if (alpha == 255) {
            // Opaque colors keep only the low 24 bits; for example, 0xFF336699 gives #336699.
            return String.format("#%06X", color & 16777215);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Partial alpha becomes a fraction from 0 to 1; for example, red with alpha 128 gives
        // rgba(255, 0, 0, 0.5019608).
        return "rgba(" + red + ", " + green + ", " + blue + ", " + (alpha / 255.0f) + ")";
    }
}
