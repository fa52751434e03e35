/*
 * Lazily formats a failed remote-config response as its status code followed by its body.
 */
package com.amplitude

internal class RemoteConfigErrorMessage(private val response: SimpleUrlResponse) : () -> String {
    override fun invoke() = "Error fetching remote config: ${response.code} ${response.body}"
}
