/*
 * Stateless lazy log message reporting that remote config was fetched.
 */
package com.amplitude

object FetchedRemoteConfigLog : Function0<String> {
    override fun invoke(): String = "Fetched remote config"
}
