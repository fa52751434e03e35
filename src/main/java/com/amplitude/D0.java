/*
 * Holds one shared Pair whose first value is null and second is an empty list.
 */
package com.amplitude;

import kotlin.Pair;
import kotlin.collections.EmptyList;

public abstract class D0 {
    public static final Pair a = new Pair(null, EmptyList.INSTANCE);
}
