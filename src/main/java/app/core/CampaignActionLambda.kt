/*
 * When invoked, the lambda checks that the campaign id, action id and action type are non-blank.
 * It logs a warning for the first one that is missing. Otherwise it dispatches a card action event
 * through the data manager's event dispatcher.
 */
package app.core

import com.braze.Braze
import com.braze.support.BrazeLogger.Priority
import com.braze.support.BrazeLogger.brazelog
import org.json.JSONObject

internal class CampaignActionLambda(
    private val campaignId: String?,
    private val braze: Braze,
    private val actionId: String?,
    private val actionType: String?
) : Function0<Unit> {
    override fun invoke() {
        if (campaignId.isNullOrBlank()) {
            braze.brazelog(Priority.W, message = EmptyCampaignIdLogMessage)
        } else if (actionId.isNullOrBlank()) {
            braze.brazelog(Priority.W, message = EmptyActionIdLogMessage)
        } else if (actionType.isNullOrBlank()) {
            braze.brazelog(Priority.W, message = EmptyActionTypeLogMessage)
        } else {
            // The payload holds only the two ids, under short keys. The action type travels
            // separately on the event.
            val json = JSONObject()
            json.put("cid", campaignId)
            json.put("a", actionId)
            (braze.udm as BrazeDataManager).eventDispatcher.dispatch(CardActionEvent(json, actionType))
        }
    }
}
