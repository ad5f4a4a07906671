/*
 * Passes the trackers status switch straight to the trackers data source.
 */
package unnamed

class ChangeTrackersStatusUseCase(private val repository: TrackersDataSource) {
    suspend operator fun invoke(isEnabled: Boolean) = repository.changeTrackerStatus(isEnabled)
}
