package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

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
) {
    /** Its amounts as the history row's stake summary and taxes dialog show them. */
    val stakeInfo: BetHistoryAmountUiModel
        get() = BetHistoryAmountUiModel(returns, tax, totalWinnings, stake, tokenStake, (tax.parseAmount() ?: 0.0) > 0.0)

    /** Its slip's details (the legs), loaded when the row is opened. */
    val detailsState: MutableState<LoadingState> = mutableStateOf(LoadingState.Idle)
    var legs: List<Bet2>? = null

    /** Its winnings' claim. */
    val claimState: MutableState<LoadingState> = mutableStateOf(LoadingState.Idle)

    fun isWinning(): Boolean = status == BetStatus2.WON

    /** A winning bet whose winnings are not collected yet. */
    fun isClaimable(): Boolean = isWinning() && collectionStatus != CollectStatus.COLLECTED
}
