/*
 * Writes the string set to shared preferences under the key "test", using apply, which saves
 * asynchronously.
 */
package app.core

class StringSetStorer(
  private val storage: PreferenceStorage,
  private val values: Set<String>,
) {
  fun store() {
    storage.sharedPreferences
      .edit()
      .putStringSet("test", values)
      .apply()
  }
}
