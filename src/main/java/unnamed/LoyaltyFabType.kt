package unnamed

/**
 * Which action button the loyalty lobby shows (LoyaltyLobbyUiState.fabType, read by LoyaltyNavHost):
 * scan a bet, or otherwise flip and win. The state starts at [Default].
 */
sealed class LoyaltyFabType {
    data object Default : LoyaltyFabType()
    data object ScanBet : LoyaltyFabType()
}
