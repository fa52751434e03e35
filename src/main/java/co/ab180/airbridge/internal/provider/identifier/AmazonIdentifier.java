/*
 * Reads an advertising ID from Android secure settings and returns it only when the
 * limit_ad_tracking setting equals zero and the stored ID passes validation. Every other outcome
 * returns null, including a non-zero flag, a missing setting or any thrown error; errors are
 * logged first.
 */
package co.ab180.airbridge.internal.provider.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import co.ab180.airbridge.internal.log.Logger2;
import co.ab180.airbridge.internal.referrer.IdentifierInfo;
import co.ab180.airbridge.internal.util.StringUtils;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AmazonIdentifier implements AdvertisingSource<IdentifierInfo> {
    private final Context context;

    public AmazonIdentifier(@NotNull Context context) {
        this.context = context;
    }

    /**
     * Holds only a Context reference, so close has nothing to release.
     */
    @Override
    public void close() {
    }

    @Override
    @Nullable
    public Object fetchAdvertisingInfo(@NotNull Continuation<? super IdentifierInfo> continuation) {
        // The result is returned directly without suspending, so the continuation is never used.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // getInt without a default throws SettingNotFoundException when the key is absent,
            // which the first catch handles. Any non-zero value, for example 1, returns null
            // without reading the ID.
            if (Settings.Secure.getInt(contentResolver, "limit_ad_tracking") == 0) {
                String advertisingId = Settings.Secure.getString(contentResolver, "advertising_id");
                // Only IDs accepted by StringUtils.isValid are wrapped, always with false as the
                // second constructor argument.
                if (StringUtils.isValid(advertisingId)) {
                    return new IdentifierInfo(advertisingId, false);
                }
                return null;
            }
            return null;
        } catch (Settings.SettingNotFoundException unused) {
            Logger2.e(getLogTag() + " - SettingNotFound");
            return null;
        } catch (Throwable th) {
            Logger2.e(getLogTag() + " - " + th);
            return null;
        }
    }

    @NotNull
    public final String getLogTag() {
        return "AmazonIdentifier";
    }
}
