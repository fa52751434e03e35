/*
 * Declares the lookups for install-referrer details (Google Play, Huawei, Samsung, Xiaomi) and for
 * advertising IDs (Google, Huawei, Samsung). Every method follows the Kotlin Continuation
 * convention: it returns either the finished result or a suspension marker as Object.
 */
package co.ab180.airbridge.internal.provider;

import co.ab180.airbridge.common.AdvertisingIdInfo;
import co.ab180.airbridge.common.ReferrerDetails;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IdentifierProvider {

    @Nullable
    Object fetchGooglePlayReferrer(@NotNull Continuation<? super ReferrerDetails> continuation);

    @Nullable
    Object fetchHuaweiReferrer(@NotNull Continuation<? super ReferrerDetails> continuation);

    @Nullable
    Object fetchSamsungReferrer(@NotNull Continuation<? super ReferrerDetails> continuation);

    @Nullable
    Object fetchXiaomiReferrer(@NotNull Continuation<? super ReferrerDetails> continuation);

    /**
     * Advertising-ID lookups resolve to AdvertisingIdInfo, while the referrer lookups above
     * resolve to ReferrerDetails. There is no Xiaomi advertising-ID method.
     */
    @Nullable
    Object fetchGoogleAdvertisingId(@NotNull Continuation<? super AdvertisingIdInfo> continuation);

    @Nullable
    Object fetchHuaweiAdvertisingId(@NotNull Continuation<? super AdvertisingIdInfo> continuation);

    @Nullable
    Object fetchSamsungAdvertisingId(@NotNull Continuation<? super AdvertisingIdInfo> continuation);
}
