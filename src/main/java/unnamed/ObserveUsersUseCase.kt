package unnamed

class ObserveUsersUseCase(
    private val repo: BetslipRepository
) {
    /**
     * Returns the repository stream as is, with no mapping or error handling.
     */
    fun observe() = repo.observeUsers()
}
