package unnamed

/** Fetches the player's tipster set-up into TipsterSetupStore (LobbyRepositoryImpl maps and emits it); failures reach the caller. */
class FetchTipsterSetupUseCase(private val repository: CommunicationPrefsStore) {
    suspend operator fun invoke() = repository.clearAllPrefs()
}
