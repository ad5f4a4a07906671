package unnamed

/** A list of my bets' history (all settled, to redeem, or a date range) as the screen pages it: its bets and the next page's token (null on the last). */
data class BetHistoryUiModel(
    val betHistoryUiModelItems: List<BetHistoryItem2> = emptyList(),
    val nextPageToken: String? = null,
)
