/*
 * Looks up getZSortedChildren on the class from LazyPairHolder.lazyFirst, giving null when that
 * class is null or the lookup finds nothing.
 */
package com.amplitude

import java.lang.reflect.Method

internal object ZSortedChildrenMethodFinder : () -> Method? {

    override fun invoke(): Method? {
        return LazyPairHolder.lazyFirst.value?.let { layoutNodeClass ->
            layoutNodeClass.getDeclaredMethodOrNull("getZSortedChildren")
        }
    }
}
