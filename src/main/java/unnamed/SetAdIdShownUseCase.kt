package unnamed

/** Remembers that the advertising-ID prompt has been shown. */
class SetAdIdShownUseCase(private val repository: CommunicationPrefsStore) {
    suspend operator fun invoke() = repository.syncPrefs()
}
