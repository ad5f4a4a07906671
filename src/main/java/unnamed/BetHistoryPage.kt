package unnamed

/** One page of the player's bet history and the token of the next page (null on the last). */
data class BetHistoryPage(
    val items: List<BetHistoryItem2>,
    val nextPageToken: String?,
)

/** A bet of the history: its amounts (the potential ones while it is open), status and collection. */
data class BetHistoryItem2(
    val id: String,
    val placedDate: String,
    val barCode: String,
    val returns: String,
    val tax: String,
    val totalWinnings: String,
    val stake: String,
    val tokenStake: String,
    val status: BetStatus2,
    val collectionStatus: CollectStatus?,
    val allowedPromotion: String?,
    val isRetailTerminal: Boolean,
)
