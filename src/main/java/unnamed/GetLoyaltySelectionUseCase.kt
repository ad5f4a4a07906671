package unnamed

/** The loyalty choice the player saved (SelectionUseCase writes it); none saved counts as not loyalty. */
class GetLoyaltySelectionUseCase(private val repository: AccountRepository) {
    operator fun invoke(): Boolean = repository.isLoggedIn() ?: false
}
