/*
 * Comparator over i1 items keyed on their field b, throwing ClassCastException for any other type.
 */
package com.amplitude;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt__ComparisonsKt;

// Orders descending by the compared value.
public final class j1 implements Comparator {
    public j1() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object other) {
        // Swapped arguments put larger b first, so b 5 precedes b 3, and a null b sorts last.
        return ComparisonsKt__ComparisonsKt.compareValues(((i1) other).b, ((i1) obj).b);
    }

    public j1(int i) {
    }
}
