/*
 * Holds one WeakHashMap, whose entries go once their keys are collected.
 */
package com.amplitude;

import java.util.WeakHashMap;

public final class WeakRegistry {
    public final WeakHashMap a = new WeakHashMap();
}
