/*
 * A Kotlin property delegate that maps a nullable String property onto a single SharedPreferences
 * key. defaultValue is returned whenever no string is stored.
 */
package co.ab180.airbridge.internal.storage.preference.delegate;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StringPreferenceDelegate implements ReadWriteProperty<Object, String> {
    private final SharedPreferences preferences;
    private final String key;
    private final String defaultValue;

    public StringPreferenceDelegate(@NotNull SharedPreferences preferences, @NotNull String key, @Nullable String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    @Nullable
    public String getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
        // getString already substitutes defaultValue for a missing key. The null check below
        // returns defaultValue again, so a null result is possible only when defaultValue is
        // itself null.
        String value = preferences.getString(key, defaultValue);
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    @Override
    public void setValue(@NotNull Object thisRef, @NotNull KProperty<?> property, @Nullable String value) {
        // Per SharedPreferences.Editor, putString with null acts like remove, so assigning null
        // makes later reads return defaultValue. apply persists asynchronously.
        preferences.edit().putString(key, value).apply();
    }
}
