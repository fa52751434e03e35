package com.amplitude

internal object LazyValueHolder {
    val lazyValue = lazy(Sha256DigestProvider.instance)
}
