/*
 * Declares a generic closeable source that fetches one advertising result of type R through a
 * Continuation. close is redeclared without the IOException that Closeable allows.
 */
package co.ab180.airbridge.internal.provider.identifier;

import java.io.Closeable;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdvertisingSource<R> extends Closeable {

    @Override
    void close();

    @Nullable
    Object fetchAdvertisingInfo(@NotNull Continuation<? super R> continuation);
}
