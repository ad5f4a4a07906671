/*
 * Forwards events to an EventLogger only when the name starts with "gps" and this process was
 * sampled in; null names and unsampled processes drop every event.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import kotlin.random.Random

class AnalyticsLogger(context: Context) {

    private val analytics = EventLogger(context)

    fun logEvent(eventName: String?, parameters: Bundle?) {
        if (enabled && eventName.isGpsEvent()) {
            analytics.logEvent(eventName, parameters)
        }
    }

    private fun String?.isGpsEvent() = this?.startsWith("gps") ?: false

    companion object {
        /** Sampled once per process: about 0.01%. */
        private val enabled = Random.nextDouble() <= 0.0001
    }
}
