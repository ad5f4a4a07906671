/*
 * Treats availability as whether the data source has targeting trackers enabled.
 */
package unnamed

class RepositoryChecker(private val repository: TrackersDataSource) {

    fun isAvailable(): Boolean = repository.isTargetingTrackersEnabled()
}
