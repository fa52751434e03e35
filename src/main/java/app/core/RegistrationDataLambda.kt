/*
 * Suspending call that reads registration data, casting the provider to the default
 * implementation.
 */
package app.core

import com.braze.Braze
import kotlinx.coroutines.CoroutineScope

internal class RegistrationDataLambda(
    private val braze: Braze
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        (braze.registrationDataProvider as DefaultRegistrationDataProvider).registrationData()
}
