/*
 * Single constant int 0; callers inline it, so changing it needs recompiling them.
 */
package com.amplitude;

public abstract class Y {
    public static final int a = 0;
}
