/*
 * Passes the targeting trackers switch straight to the trackers data source.
 */
package unnamed

class ChangeTargetingTrackersUseCase(private val repository: TrackersDataSource) {
    suspend operator fun invoke(isEnabled: Boolean) = repository.changeTargetingTrackersStatus(isEnabled)
}
