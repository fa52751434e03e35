/*
 * A Kotlin property delegate that backs a Boolean property with a single SharedPreferences key.
 * Nothing is cached: every read goes to preferences and falls back to defaultValue when the key is
 * absent, so edits made elsewhere to the same key show on the next read.
 */
package co.ab180.airbridge.internal.storage.preference.delegate;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class BooleanPreferenceDelegate implements ReadWriteProperty<Object, Boolean> {
    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreferenceDelegate(@NotNull SharedPreferences preferences, @NotNull String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @NotNull
    public Boolean getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void setValue(@NotNull Object thisRef, @NotNull KProperty<?> property, @NotNull Boolean value) {
        // Unboxes into storeValue, so the boxed and primitive setters share one write path.
        storeValue(thisRef, property, value);
    }

    public void storeValue(@NotNull Object thisRef, @NotNull KProperty<?> property, boolean value) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // following getValue already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
