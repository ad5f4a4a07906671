package unnamed

import android.app.Activity

/** Reports the playback phases of the SDK's video streams as events. */
class VideoPlayerService(private val eventTracker: EventTracker) {
    fun handleStreamPhase(streamId: String, phase: String, currentActivity: Activity) {
        eventTracker.trackEvent(phase, streamId)
    }
}
