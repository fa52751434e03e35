/*
 * Pointer types for rrweb events; only Touch, serialized as 2.
 */
package com.amplitude

enum class PointerType(val value: Int) {
    Touch(2),
}
