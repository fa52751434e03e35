/*
 * Pairs an image's hash string with its data string.
 */
package com.amplitude

internal class ImageData(val hash: String, val data: String)
