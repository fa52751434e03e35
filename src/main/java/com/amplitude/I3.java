package com.amplitude;

import kotlin.text.Regex;

public abstract class I3 {
    public static final Regex a = new Regex("\\.");
    public static final Regex b = new Regex(":");
    public static final Regex c = new Regex("\\/");
    public static final String d = "-";
}
