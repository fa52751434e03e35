/*
 * Supplies the metadata attached to outgoing events: event body parts, app and device info,
 * install id, user agent and a fixed SDK signature. The asynchronous getters take a Continuation,
 * while getSdkSignature and reset are plain synchronous calls. The nested defaults helper lets
 * callers omit the value argument of createEventBodyPart.
 */
package co.ab180.airbridge.internal.provider;

import co.ab180.airbridge.internal.network.model.AppInfo;
import co.ab180.airbridge.internal.network.model.DeviceInfo;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SdkInfoProvider {

    @Nullable
    Object createEventBodyPart(boolean isRequireSession, @Nullable String value, @NotNull Continuation<? super EventBodyPart> continuation);

    @Nullable
    Object getAppInfo(@NotNull Continuation<? super AppInfo> continuation);

    /**
     * properties is required and attributes may be null. isGetAndroidId is a caller-chosen flag
     * passed straight to the implementation that builds the DeviceInfo.
     */
    @Nullable
    Object getDeviceInfo(boolean isGetAndroidId, @NotNull Map<String, String> properties, @Nullable Map<String, ? extends Object> attributes, @NotNull Continuation<? super DeviceInfo> continuation);

    @Nullable
    Object getInstallId(@NotNull Continuation<? super String> continuation);

    @NotNull
    String getSdkSignature();

    @Nullable
    Object getUserAgent(@NotNull Continuation<? super String> continuation);

    void reset();

    final class SdkInfoProviderDefaults {
        // Fills in omitted default arguments; each set bit in the mask marks an omitted parameter.
        public static Object createEventBodyPart(SdkInfoProvider sdkInfoProvider, boolean isRequireSession, String value, Continuation continuation, int defaultsMask, Object marker) {
            // A null marker means an ordinary call. Any non-null marker falls through to the
            // exception, because defaults cannot be applied to a super call on this path.
            if (marker == null) {
                // Mask bits follow parameter order: bit 0 is isRequireSession and bit 1 (value 2)
                // is value. Mask 2 replaces whatever value was passed with null, and mask 0 keeps
                // it.
                if ((defaultsMask & 2) != 0) {
                    value = null;
                }
                // Dispatches through the interface, so the implementing class's own override
                // receives the resolved arguments.
                return sdkInfoProvider.createEventBodyPart(isRequireSession, value, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createEventBodyPart");
        }
    }
}
