/*
 * Creates the digest on first read through Sha256DigestProvider.instance and reuses it afterwards.
 */
package com.amplitude

internal object Sha256DigestHolder {
    val digest = lazy(Sha256DigestProvider.instance)
}
