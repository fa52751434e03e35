/*
 * When execute is called, writes the given notification subscription type into the user's cache.
 */
package app.core

import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType

class SetSubscriptionTypeAction(
  private val user: BrazeUser,
  private val subscriptionType: NotificationSubscriptionType,
) {

  fun execute() {
    user.userCache.setNotificationSubscriptionType(subscriptionType)
  }
}
