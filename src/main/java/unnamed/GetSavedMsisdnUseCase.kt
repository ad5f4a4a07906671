package unnamed

class GetSavedMsisdnUseCase(private val repository: AccountRepository) {

    /**
     * The saved msisdn, passed through unchanged (empty when none was saved).
     */
    suspend operator fun invoke(): String {
        return repository.getStoredPlayerId()
    }
}
