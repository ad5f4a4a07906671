package unnamed

/** The advertising-ID prompt is due until it has been shown once (null: not known). */
class ShouldShowAdIdUseCase(private val repository: CommunicationPrefsStore) {
    suspend operator fun invoke(): Boolean? = repository.isSyncEnabled()?.not()
}
