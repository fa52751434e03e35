/*
 * Regexes and the replacement dash that NodeTransformer's cleaned uses to turn dots, colons and
 * slashes into dashes.
 */
package com.amplitude;

import kotlin.text.Regex;

public abstract class ResourceNamePatterns {
    public static final Regex DOT = new Regex("\\.");
    public static final Regex COLON = new Regex(":");
    public static final Regex SLASH = new Regex("\\/");
    public static final String DASH = "-";
}
