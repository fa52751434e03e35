/*
 * Declares a closeable source of advertising identifiers at primary, secondary and fallback
 * levels, plus a referrer response. Each lookup takes a Kotlin Continuation and returns Object, so
 * callers await it from coroutines.
 */
package co.ab180.airbridge.internal.provider;

import co.ab180.airbridge.internal.referrer.IdentifierInfo;

import java.io.Closeable;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdvertisingIdSource extends Closeable {

    @Nullable
    Object getPrimaryAdvertisingId(@NotNull Continuation<? super IdentifierInfo> continuation);

    @Nullable
    Object getFallbackAdvertisingId(@NotNull Continuation<? super IdentifierInfo> continuation);

    /**
     * release is declared apart from the close inherited from Closeable, and nothing here sets an
     * order between the two.
     */
    void release();

    @Nullable
    Object getReferrerResponse(@NotNull Continuation<? super Referrer.Response> continuation);

    @Nullable
    Object getSecondaryAdvertisingId(@NotNull Continuation<? super IdentifierInfo> continuation);
}
