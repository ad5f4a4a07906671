package unnamed

class GetDrawTitleUseCase(private val repository: AccountRepository) {

    /**
     * The title returned is the stored player id, passed through unchanged.
     */
    suspend operator fun invoke(): String {
        return repository.getStoredPlayerId()
    }
}
