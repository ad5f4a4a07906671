package unnamed

/** Where the user's trackers (consent) choices are kept and applied. */
interface TrackersDataSource {
    fun isTrackersEnabled(): Boolean
    fun isPerformanceTrackersEnabled(): Boolean
    fun isTargetingTrackersEnabled(): Boolean
    suspend fun changeTrackerStatus(isEnabled: Boolean)
    suspend fun changePerformanceTrackersStatus(isEnabled: Boolean)
    suspend fun changeTargetingTrackersStatus(isEnabled: Boolean)
    suspend fun initConsent()
}
