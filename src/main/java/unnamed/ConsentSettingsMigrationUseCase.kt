package unnamed

/**
 * Applies the stored trackers choices to the analytics consent at startup.
 */
class ConsentSettingsMigrationUseCase(private val repository: TrackersDataSource) {
    suspend operator fun invoke() {
        repository.initConsent()
    }
}
