package gr.dorberen.store.ui.powerspinlobby.play

import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.powerspinlobby.play.selections.model.PowerspinPlaySelectionsType
import unnamed.BaseViewModel
import unnamed.BetFilterType
import unnamed.DelayFrequencySelection
import unnamed.DialogArgsFactory2
import unnamed.OperationResult2
import unnamed.PlaceBetUseCase
import unnamed.PlayCallbacks
import unnamed.PlayResult
import unnamed.PowerspinUnderOverItem
import unnamed.PowerspinZoneSelection
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.SaveBetUseCase
import unnamed.SingleLiveEvent
import unnamed.colorIds
import unnamed.pickCounts

/**
 * The Powerspin play screen's bet, scoped to the activity: the bets screens (history's replay,
 * a saved bet loaded into play) hand it the bet that play opens with. The player picks numbers,
 * colour zones, the symbol and under/over, each section's bet cost and the consecutive draws, and
 * places the bet (or saves it) through the place-bet sheet.
 */
class PowerspinPlayViewModel(
    private val placeBetUseCase: PlaceBetUseCase,
    private val saveBetUseCase: SaveBetUseCase,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
) : BaseViewModel() {

    /** The bet on the play screen; a fresh bet until one is handed over. */
    var bet: PowerspinBet = PowerspinBet()
        private set

    private val sectionsState = mutableStateOf(PlayCallbacks())
    /** The play sections as the bet stands: each option with whether it is picked, each section's bet cost. */
    val sections: State<PlayCallbacks> = sectionsState

    private val betState = mutableStateOf(BetState(false, 0.0, 1))
    /** Whether the bet can be placed, its cost and its consecutive draws. */
    val betSummary: State<BetState> = betState

    private val navigationEvent = SingleLiveEvent<Pair<Int, Bundle?>>()
    /** The sheets play opens: destination and arguments. */
    val navigation: LiveData<Pair<Int, Bundle?>> = navigationEvent

    private val messageEvent = SingleLiveEvent<Int>()
    /** A message for the player (a bet refused, a bet saved). */
    val message: LiveData<Int> = messageEvent

    fun setBet(bet: PowerspinBet) {
        this.bet = bet
        publish()
    }

    /** A bet from the history, played again. */
    fun replayBet(bet: PowerspinBet) = setBet(bet)

    /** Play shown: on a fresh bet when [initPlayOnLoad], else on the bet handed over. */
    fun initPlay(initPlayOnLoad: Boolean) {
        if (initPlayOnLoad) bet = PowerspinBet()
        publish()
    }

    fun onNumberClicked(number: Int) {
        with(bet.powerspin.numbers) { if (!remove(number)) add(number) }
        publish()
    }

    fun onZoneClicked(zone: PowerspinZone) {
        with(bet.powerspin.zones) { if (!remove(zone)) add(zone) }
        publish()
    }

    fun onSymbolClicked() {
        bet.powerspin.symbol = !bet.powerspin.symbol
        publish()
    }

    fun onUnderOverClicked(underOver: PowerspinUnderOver) {
        with(bet.powerspin.underOver) { if (!remove(underOver)) add(underOver) }
        publish()
    }

    /** The bet costs dialog of a section; its picks come back under the section's key. */
    fun onBetCostClicked(betType: BetFilterType) {
        val key = when (betType) {
            BetFilterType.NUMBER -> "POWERSPIN_SELECTIONS_NUMBER_BET_COST_RESULT"
            BetFilterType.ZONE -> "POWERSPIN_SELECTIONS_ZONE_BET_COST_RESULT"
            BetFilterType.SYMBOL -> "POWERSPIN_SELECTIONS_SYMBOL_BET_COST_RESULT"
            BetFilterType.OVER_UNDER -> "POWERSPIN_SELECTIONS_OVER_UNDER_BET_COST_RESULT"
            BetFilterType.ALL -> "POWERSPIN_SELECTIONS_BET_COST_RESULT"
        }
        openSelections(PowerspinPlaySelectionsType.BET_COST, key)
    }

    fun onConsecutiveDrawsClicked() =
        openSelections(PowerspinPlaySelectionsType.CONSECUTIVE_DRAWS, "POWERSPIN_SELECTIONS_CONSECUTIVE_DRAWS_RESULT")

    private fun openSelections(type: PowerspinPlaySelectionsType, requestKey: String) {
        navigationEvent.value = R.id.powerspinPlaySelectionDialog to bundleOf("type" to type, "requestKey" to requestKey)
    }

    /**
     * The bet costs picked in the dialog for [betType] (every section for ALL): the section's stake
     * is their sum, in 0.5 steps of its multiplier; none picked is the 0.5 stake.
     */
    fun setMultiplierSelections(multipliers: DoubleArray?, betType: BetFilterType = BetFilterType.ALL) {
        val multiplier = multipliers?.sum()?.takeIf { it > 0 }?.let { (it / STAKE_UNIT).toInt() } ?: 1
        with(bet.powerspin) {
            if (betType == BetFilterType.NUMBER || betType == BetFilterType.ALL) numbersMultiplier = multiplier
            if (betType == BetFilterType.ZONE || betType == BetFilterType.ALL) zonesMultiplier = multiplier
            if (betType == BetFilterType.SYMBOL || betType == BetFilterType.ALL) symbolMultiplier = multiplier
            if (betType == BetFilterType.OVER_UNDER || betType == BetFilterType.ALL) underOverMultiplier = multiplier
        }
        publish()
    }

    /** The consecutive draws picked in the dialog: their sum; none picked is one draw. */
    fun setConsecutiveSelections(consecutive: IntArray?) {
        bet.consecutiveDraws = consecutive?.sum()?.takeIf { it > 0 } ?: 1
        publish()
    }

    /** The place-bet sheet for the bet's cost; it answers place (placeBet) or save (saveBet). */
    fun onPlaceBetClicked() {
        navigationEvent.value = placeBetDialogRouter.createPlaceBetDialog(
            placeRequestKey = "POWERSPIN_PLACE_BET_RESULT",
            cost = bet.getCost().toFloat(),
            game = OpapGame.POWERSPIN,
            secondActionPlaceTextRes = R.string.saveBetslipTitle,
        )
    }

    /** Places the bet; once placed, the success sheet, the balance refreshed and a fresh bet. */
    fun placeBet(placeBetOptions: PlaceBetOptions?) {
        launchWithProgress {
            when (placeBetUseCase.placeBet(OpapGame.POWERSPIN, bet, placeBetOptions)) {
                OperationResult2.SUCCESS -> {
                    navigationEvent.value = R.id.betSuccessDestination to bundleOf("provider" to TicketProvider.ILOT_NUMERIC_PROVIDER)
                    bet = PowerspinBet()
                    publish()
                    refreshUserBalanceUseCase.refreshBalance()
                }
                OperationResult2.TIMEOUT -> navigationEvent.value = R.id.missingBetsDestination to null
                OperationResult2.INSUFFICIENT_BALANCE -> messageEvent.value = R.string.insufficientBalanceMessage
                OperationResult2.INVALID_STORE -> messageEvent.value = R.string.invalidStoreMessage
                OperationResult2.OUT_OF_STORE -> messageEvent.value = R.string.outOfStoreMessage
                OperationResult2.LIMIT_EXCEEDED -> messageEvent.value = R.string.limitExceededMessage
                OperationResult2.VOUCHER_ERROR -> messageEvent.value = R.string.voucherErrorMessage
                OperationResult2.NO_INTERNET -> messageEvent.value = R.string.noInternetMessage
                else -> messageEvent.value = R.string.genericFailureMessage
            }
        }
    }

    /** Keeps the bet among the saved bets. */
    fun saveBet() {
        launch {
            saveBetUseCase(bet)
            messageEvent.value = R.string.powerspin_bet_saved
        }
    }

    /** The sections and the summary from the bet. */
    private fun publish() {
        val wheel = bet.powerspin
        sectionsState.value = PlayCallbacks(
            playNumbers = (1..WHEEL_NUMBERS).map { number ->
                PowerspinZoneSelection(number, zoneOf(number), 0L, 0L, number in wheel.numbers)
            },
            symbol = DelayFrequencySelection(0L, 0L, wheel.symbol),
            zones = PowerspinZone.entries.map { PlayResult(it, 0L, 0L, it in wheel.zones) },
            underOver = PowerspinUnderOver.entries.map { PowerspinUnderOverItem(it, 0L, 0L, it in wheel.underOver) },
            numbersMultiplier = wheel.numbersMultiplier * STAKE_UNIT,
            symbolMultiplier = wheel.symbolMultiplier * STAKE_UNIT,
            zonesMultiplier = wheel.zonesMultiplier * STAKE_UNIT,
            overUnderMultiplier = wheel.underOverMultiplier * STAKE_UNIT,
        )
        betState.value = BetState(bet.isValid(), bet.getCost(), bet.consecutiveDraws)
    }

    /** The colour zone of a number of the wheel, as the bets' rows colour it. */
    private fun zoneOf(number: Int) = when (number) {
        in pickCounts -> PowerspinZone.RED
        in colorIds -> PowerspinZone.GREEN
        else -> PowerspinZone.BLUE
    }

    /** Whether the bet can be placed, its cost and its consecutive draws. */
    data class BetState(val isValid: Boolean, val cost: Double, val consecutiveDraws: Int)

    private companion object {
        /** The numbers of the wheel (the draws' 1 of 24). */
        const val WHEEL_NUMBERS = 24

        /** The stake of one multiplier. */
        const val STAKE_UNIT = 0.5
    }
}
