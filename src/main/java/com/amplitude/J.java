package com.amplitude;

import java.util.WeakHashMap;

public final class J {
    public final WeakHashMap a = new WeakHashMap();
}
