package unnamed

/** Fetching the account profile again is what refreshes the player info. */
typealias RefreshPlayerInfoUseCase = LoyaltyRepositoryRefresher
