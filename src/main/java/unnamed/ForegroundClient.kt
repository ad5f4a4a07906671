package unnamed

/** Told by [ForegroundTracker] when the app comes to the foreground and goes to the background. */
interface ForegroundClient {
    fun onForeground()
    fun onBackground()
}
