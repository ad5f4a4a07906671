package unnamed

/** Whether the user has answered the trackers screen. */
class GetTrackersStatusUseCase(private val repository: TrackersDataSource) {
    fun isEnabled(): Boolean = repository.isTrackersEnabled()
}
