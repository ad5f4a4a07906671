package unnamed

/** A reward the player has won, as the loyalty card lists it: its euros, its date and its game. */
data class RewardItem(
    val euros: String,
    val description: String,
    val category: LoyaltyGameType?,
)
