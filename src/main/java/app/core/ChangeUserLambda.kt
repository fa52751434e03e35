/*
 * Logs the requested user id. A non-blank id goes to the data manager's user id manager, and a
 * blank one only logs a warning.
 */
package app.core

import com.braze.Braze
import com.braze.support.BrazeLogger.Priority
import com.braze.support.BrazeLogger.brazelog

internal class ChangeUserLambda(
    private val braze: Braze,
    private val userId: String
) : Function0<Unit> {
    override fun invoke() {
        braze.brazelog(Priority.V, message = UserIdLogMessage(userId))
        if (userId.isBlank()) {
            braze.brazelog(Priority.W, message = EmptyUserIdLogMessage)
        } else {
            (braze.udm as BrazeDataManager).userIdManager.setUserId(userId)
        }
    }
}
