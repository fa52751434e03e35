/*
 * Returns the Braze instance's current user object when executed.
 */
package app.core

import com.braze.Braze
import com.braze.BrazeUser

class GetBrazeUserAction(private val braze: Braze) {
  fun execute(): BrazeUser = braze.brazeUser
}
