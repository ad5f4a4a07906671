package unnamed

/**
 * One entry of a game lobby's winners carousel (WinnerListMapper): the amount won, the monthly
 * winner's name (empty for the other kinds), whether the prize rolls up, the lines under it and
 * the title resource.
 */
data class WinnerListItem(
    val amount: String,
    val winnerName: String?,
    val rollup: Boolean,
    val winnerDetails: String,
    val titleRes: Int,
)
