/*
 * Declares a closeable source of per-store referrer records: Google, Galaxy Store, Huawei and
 * Meta. Each is returned as its own info type through an asynchronous, Continuation-based call.
 */
package co.ab180.airbridge.internal.provider;

import co.ab180.airbridge.internal.referrer.GalaxyStoreReferrerInfo;
import co.ab180.airbridge.internal.referrer.GoogleReferrerInfo;
import co.ab180.airbridge.internal.referrer.HuaweiReferrerInfo;
import co.ab180.airbridge.internal.referrer.MetaReferrerInfo;

import java.io.Closeable;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RecordStore extends Closeable {

    @Nullable
    Object getGoogleReferrerInfo(@NotNull Continuation<? super GoogleReferrerInfo> continuation);

    @Nullable
    Object getGalaxyStoreReferrerInfo(@NotNull Continuation<? super GalaxyStoreReferrerInfo> continuation);

    @Nullable
    Object getHuaweiReferrerInfo(@NotNull Continuation<? super HuaweiReferrerInfo> continuation);

    /**
     * Only the Meta lookup takes an input. query is nullable, so implementations must accept a
     * call that has no query.
     */
    @Nullable
    Object getMetaReferrerInfo(@Nullable String query, @NotNull Continuation<? super MetaReferrerInfo> continuation);
}
