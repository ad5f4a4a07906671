package unnamed

class RefreshUserBalanceUseCase(
    private val repository: WalletRepository
) {
    suspend fun refreshBalance() {
        // Failures are only logged under the class name; callers never see them.
        try {
            repository.refreshBalance()
        } catch (exception: Exception) {
            LogFactory.tag(RefreshUserBalanceUseCase::class.simpleName.toString()).error(exception)
        }
    }
}
