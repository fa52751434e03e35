/*
 * Builds a lookup from each R1 constant's ordinal to a fixed case number from 1 to 14, so
 * branching on R1 uses stable numbers even if the enum's declaration order changes, because the
 * table is filled from ordinals at class load.
 */
package com.amplitude;

public abstract class n0 {
    public static final int[] $SwitchMap$com$amplitude$R1;

    static {
        // Sized from the runtime R1 values, so any constant not assigned below maps to 0.
        int[] ordinals = new int[R1.values().length];
        // Each assignment has its own try, so a constant missing at runtime leaves only its slot
        // at 0 while the rest still fill in.
        try {
            // For example, if Mutation has ordinal 0, slot 0 becomes 1.
            ordinals[R1.Mutation.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.Drag.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.TouchMove.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.MouseMove.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.ViewportResize.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.MediaInteraction.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.MouseInteraction.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.Input.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.Scroll.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.CanvasMutation.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.StyleDeclaration.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.StyleSheetRule.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.Font.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[R1.Selection.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        // The table is published only after every guarded assignment has run.
        $SwitchMap$com$amplitude$R1 = ordinals;
    }
}
