/*
 * A key and value string pair, compared on both fields.
 */
package com.amplitude

data class QueryParam(val key: String, val value: String)
