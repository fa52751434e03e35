/*
 * A Kotlin property delegate that backs a Long property with a single SharedPreferences key. Reads
 * are uncached and fall back to defaultValue when the key is missing; writes go through apply.
 */
package co.ab180.airbridge.internal.storage.preference.delegate;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class LongPreferenceDelegate implements ReadWriteProperty<Object, Long> {
    private final SharedPreferences preferences;
    private final String key;
    private final long defaultValue;

    public LongPreferenceDelegate(@NotNull SharedPreferences preferences, @NotNull String key, long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @NotNull
    public Long getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
        // SharedPreferences.getLong throws ClassCastException if the key holds a different type,
        // such as an int.
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public void setValue(@NotNull Object thisRef, @NotNull KProperty<?> property, @NotNull Long value) {
        // Unboxes into storeValue, so both setter forms share one write path.
        storeValue(thisRef, property, value);
    }

    public void storeValue(@NotNull Object thisRef, @NotNull KProperty<?> property, long value) {
        // apply updates memory at once and writes to disk asynchronously, so reads that follow see
        // the value even before it is persisted.
        preferences.edit().putLong(key, value).apply();
    }
}
