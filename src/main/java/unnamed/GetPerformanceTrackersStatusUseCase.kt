/*
 * Reports whether performance trackers are enabled, straight from the trackers data source.
 */
package unnamed

class GetPerformanceTrackersStatusUseCase(private val repository: TrackersDataSource) {
    fun isAvailable(): Boolean = repository.isPerformanceTrackersEnabled()
}
