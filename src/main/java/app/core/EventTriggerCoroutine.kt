/*
 * Coroutine body that delivers one stored event to one subscriber when launched.
 */
package app.core

import com.braze.events.IEventSubscriber
import kotlinx.coroutines.CoroutineScope

internal class EventTriggerCoroutine(
    private val subscriber: IEventSubscriber<Any>,
    private val event: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = subscriber.trigger(event)
}
