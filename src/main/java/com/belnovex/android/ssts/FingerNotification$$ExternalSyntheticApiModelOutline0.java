/*
 * Declares an empty public final class with no fields or methods.
 */
package com.belnovex.android.ssts;

public final class FingerNotification$$ExternalSyntheticApiModelOutline0 {}
