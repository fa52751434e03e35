/*
 * A Kotlin property delegate that exposes a persistent random UUID string stored under one key.
 * The value is created the first time it is read, and the property cannot be assigned.
 */
package co.ab180.airbridge.internal.storage.preference.delegate;

import android.content.SharedPreferences;

import java.util.UUID;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class UuidPreferenceDelegate implements ReadWriteProperty<Object, String> {
    private final SharedPreferences preferences;
    private final String key;

    public UuidPreferenceDelegate(@NotNull SharedPreferences preferences, @NotNull String key) {
        this.preferences = preferences;
        this.key = key;
    }

    // Generates and stores a new UUID when the stored value is missing or malformed.
    @Override
    @NotNull
    public String getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
        // A missing key returns the supplied default, which fails the length check. Any stored
        // text that UUID.fromString rejects fails the second check, and either case leads to
        // regeneration.
        String uuidString = preferences.getString(key, "");
        if (uuidString.length() == 0 || !isValidUuid(uuidString)) {
            uuidString = UUID.randomUUID().toString();
            // Saving the generated UUID means later reads return the same value instead of
            // generating a new one each time.
            preferences.edit().putString(key, uuidString).apply();
        }
        return uuidString;
    }

    @Override
    public void setValue(@NotNull Object thisRef, @NotNull KProperty<?> property, @NotNull String value) {
        // Assignment is always rejected, so the stored value changes only when it is missing or
        // unparseable at read time.
        throw new UnsupportedOperationException();
    }

    /**
     * Only IllegalArgumentException from UUID.fromString counts as invalid; any other exception
     * propagates to the caller of getValue.
     */
    private final boolean isValidUuid(String uuidString) {
        try {
            UUID.fromString(uuidString);
            return true;
        } catch (IllegalArgumentException unused) {
            return false;
        }
    }
}
