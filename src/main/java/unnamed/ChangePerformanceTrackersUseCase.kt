/*
 * Passes the performance trackers switch straight to the trackers data source.
 */
package unnamed

class ChangePerformanceTrackersUseCase(private val repository: TrackersDataSource) {
    suspend operator fun invoke(isEnabled: Boolean) = repository.changePerformanceTrackersStatus(isEnabled)
}
