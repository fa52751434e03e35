/*
 * Supplies a fresh, empty, insertion-ordered Int-to-Int map on each call.
 */
package com.amplitude

object LinkedHashMapFactory : Function0<LinkedHashMap<Int, Int>> {
    override fun invoke(): LinkedHashMap<Int, Int> {
        return (LinkedHashMap())
    }
}
