package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import kotlinx.collections.immutable.ImmutableList

/**
 * One bet as the sportsbook's my bets shows it, built from a [MyBetsModel] by toBetslipItemUiModel: its
 * amounts, legs, cash-out and bet-lock state. [loadStatus] is its cash-out button's state and [message]
 * what the last action on it answered.
 */
data class Bet2(
    val id: String?,
    val isSpecialBet: Boolean,
    val receiptID: String?,
    val channel: String?,
    val isSettled: Boolean,
    val settledDate: String,
    val legsCount: Int,
    val placedDate: String?,
    val isLive: Boolean,
    val liveStake: String,
    val stake: String,
    val tokenStake: String,
    val multiplier: Int,
    val winnings: String,
    val potentialWinnings: String?,
    val betType: String?,
    val cashout: String?,
    val isCashedOut: Boolean,
    val legs: ImmutableList<MyBetsLegUiModel>,
    val isSuspended: Boolean,
    val autoCashoutModel: AutoCashoutModel,
    val accaBoostData: AccaBoostItem,
    val cashoutStatus: BetStatus2,
    val cashoutHistoryModel: CashoutHistoryModelWrapper?,
    val qualifiedCampaigns: ImmutableList<String>,
    val collectStatus: CollectStatus?,
    val isPartialCashoutAvailable: Boolean,
    val isBetLockAvailable: Boolean,
    val isBetCancelled: Boolean,
    val expanded: MutableState<Boolean>,
    val message: String? = null,
    val loadStatus: MutableState<LoadStatus> = mutableStateOf(LoadStatus.CLEAN),
    /** The partial cash-out offers (a partial stake to its offer) and the full offer they go with, once fetched. */
    val partialCashoutOffers: MutableState<Map<String, String>?> = mutableStateOf(null),
    val fullCashoutOffer: MutableState<String?> = mutableStateOf(null),
) {
    /** The cash-out on offer: the most the bet pays out now. */
    val maxAmount: String get() = cashout.orEmpty()

    val hasLiveStake: Boolean get() = liveStake.isNotEmpty()

    /** An open bet whose legs can still be locked. */
    val isBetLockEnabled: Boolean get() = isBetLockAvailable && !isSettled && !isBetCancelled

    val isBetLockable: Boolean get() = isBetLockEnabled && !isSuspended
}
