package co.ab180.airbridge.internal.provider;

import co.ab180.airbridge.internal.referrer.GalaxyStoreReferrerInfo;
import co.ab180.airbridge.internal.referrer.GoogleReferrerInfo;
import co.ab180.airbridge.internal.referrer.HuaweiReferrerInfo;
import co.ab180.airbridge.internal.referrer.MetaReferrerInfo;

import java.io.Closeable;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Closeable, so the owner must call close when it is done with the store.
 */
public interface RecordStore extends Closeable {

    /**
     * Kotlin suspend signature: the return value is either the result or a suspension marker.
     */
    @Nullable
    Object getEventBatch(@NotNull Continuation<? super GoogleReferrerInfo> $completion);

    @Nullable
    Object getSessionRecord(@NotNull Continuation<? super GalaxyStoreReferrerInfo> $completion);

    @Nullable
    Object getTokenRecord(@NotNull Continuation<? super HuaweiReferrerInfo> $completion);

    /**
     * The query may be null. The result arrives through the continuation as with the other
     * getters.
     */
    @Nullable
    Object queryAttribution(@Nullable String query, @NotNull Continuation<? super MetaReferrerInfo> continuation);
}
