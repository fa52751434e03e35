/*
 * Builds a SettingsStoreImpl from the Context registered in the container, so the container must
 * exist before create is called.
 */
package co.ab180.airbridge.internal

import co.ab180.airbridge.internal.storage.preference.SettingsStore
import co.ab180.airbridge.internal.storage.preference.SettingsStoreImpl
import co.ab180.airbridge.internal.di.ContainerHolder

internal object SettingsStoreFactory {
    fun create(): SettingsStore = SettingsStoreImpl(ContainerHolder.container.get())
}
