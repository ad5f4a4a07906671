package unnamed

class ClearLoyaltyTiersUseCase(
    private val repository: LoyaltyRepository,
) {
    suspend operator fun invoke() {
        // Any clearTiers failure is logged and swallowed, so callers never receive it.
        try {
            repository.clearTiers()
        } catch (exception: Exception) {
            LogFactory.tag(this::class.simpleName.toString())
                .error(exception)
        }
    }
}
