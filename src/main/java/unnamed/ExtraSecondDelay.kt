package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Suspends for the settings' delay plus one extra second.
 */
class ExtraSecondDelay(val settings: DelaySettings) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Adds 1000 ms, so a delayMillis of 500 suspends for 1500 ms.
        delay(settings.delayMillis + 1000L)
    }
}
