/*
 * A Kotlin property delegate that backs an Int property with a single SharedPreferences key. Reads
 * are uncached and fall back to defaultValue when the key is missing; writes go through apply.
 */
package co.ab180.airbridge.internal.storage.preference.delegate;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class IntPreferenceDelegate implements ReadWriteProperty<Object, Integer> {
    private final SharedPreferences preferences;
    private final String key;
    private final int defaultValue;

    public IntPreferenceDelegate(@NotNull SharedPreferences preferences, @NotNull String key, int defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @NotNull
    public Integer getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
        // SharedPreferences.getInt throws ClassCastException if the key holds a non-int value, and
        // nothing here catches it.
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public void setValue(@NotNull Object thisRef, @NotNull KProperty<?> property, @NotNull Integer value) {
        // Unboxes into storeValue, so both setter forms write the same way.
        storeValue(thisRef, property, value);
    }

    public void storeValue(@NotNull Object thisRef, @NotNull KProperty<?> property, int value) {
        // apply makes the new value readable immediately and persists it in the background.
        preferences.edit().putInt(key, value).apply();
    }
}
