package unnamed

/** The live-score notifications setting; null when it was never stored. */
class GetLiveScoreNotificationsUseCase(private val repository: PreferencesSource) {
    operator fun invoke(): Boolean? = repository.notificationsStatus
}
