/*
 * Response error carrying an optional message and the request that failed.
 */
package app.core

internal data class BasicResponseError(
    override val errorMessage: String?,
    val originalRequest: Request
) : ResponseError
