package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.game.OpapGame

/** The view model of the Kino tabs' bet-options bar ([BetOptionsFragment]): the base below under its bar's name. */
typealias BetOptionsViewModel = BaseKinoBetViewModel

/**
 * The base of the three Kino play view models (numbers, parity, columns): the bet being built, its
 * cost state, and the helpers of its consecutive draws, placing and saving.
 */
abstract class BaseKinoBetViewModel(
    private val updateConsecutiveDrawsUseCase: KinoBetNavigator,
    private val increaseConsecutiveDrawsUseCase: KinoBetAdvancer,
    private val decreaseConsecutiveDrawsUseCase: KinoBetDrawsReducer,
    private val placeBetUseCase: PlaceBetUseCase,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val saveBetUseCase: SaveBetUseCase,
    private val logScreenClassUseCase: LogScreenClassUseCase,
) : BaseViewModel() {

    /** The bet the screen builds. */
    abstract var bet: KinoBet

    /** Whether the bet can be placed, and its cost text. */
    private val betCostState = MutableLiveData<Pair<Boolean, String>>()

    fun getBetCostState(): MutableLiveData<Pair<Boolean, String>> = betCostState

    /** The place-bet button of the bar: enabled, and its amount. */
    fun placeBetButtonState(): LiveData<Pair<Boolean, String>> = betCostState

    private val consecutiveDrawsState = MutableLiveData<ConsecutiveDrawsState>()
    private val stakeTextState = MutableLiveData<String>()

    /** The bar's consecutive draws, and whether they are at their first or last option. */
    fun consecutiveDraws(): LiveData<ConsecutiveDrawsState> = consecutiveDrawsState

    fun decreaseEnabled(): LiveData<Boolean> = consecutiveDrawsState.map { !it.isMin }

    fun increaseEnabled(): LiveData<Boolean> = consecutiveDrawsState.map { !it.isMax }

    /** The bar's stake: the bet's multiplier in euros. */
    fun stakeText(): LiveData<String> = stakeTextState

    /** Messages the bar shows in an alert (a refused bet). */
    private val alertDialogEvents = SingleLiveEvent<Int>()

    fun alertDialogEvents(): LiveData<Int> = alertDialogEvents

    /** The bar shows the bet's draws and stake as the screen opens. */
    fun onViewReady() = showBetOptions()

    private fun showBetOptions() {
        consecutiveDrawsState.value = updateConsecutiveDrawsUseCase.buildNavigationState(bet)
        stakeTextState.value = bet.getMultiplierAsString()
    }

    /** One consecutive draw more (the next option). */
    fun onIncreaseClick() {
        consecutiveDrawsState.value = increaseConsecutiveDrawsUseCase.advanceConsecutiveDraws(bet)
        updateBetState()
    }

    /** One consecutive draw less (the previous option). */
    fun onDecreaseClick() {
        consecutiveDrawsState.value = decreaseConsecutiveDrawsUseCase.reduceDraws(bet)
        updateBetState()
    }

    abstract fun clearBet()

    abstract fun updateBetState()

    /**
     * Loads a bet (a saved or past one) into the screen. This replaces the bet without refreshing
     * the screen, which shows it on its next refresh. Its JVM name keeps it apart from the setter
     * of [bet].
     */
    @JvmName("loadBet")
    fun setBet(newBet: KinoBet) {
        bet = newBet
    }

    /** Shows the whole bet again. */
    open fun refreshAll() {
        updateBetState()
    }

    /** After the bet is cleared: back to one draw and the first stake. */
    fun onBetCleared() {
        bet.consecutiveDraws = 1
        bet.resetCost()
        updateBetState()
        showBetOptions()
    }

    /** The stake chosen: the first multiplier picked. */
    open fun updateMultipliers(multipliers: IntArray?) {
        multipliers?.firstOrNull()?.let { bet.multiplier = it }
        updateBetState()
        showBetOptions()
    }

    /** Dialogs the screen opens in the app's graph: destination and arguments. */
    val dialogEvents = SingleLiveEvent<Pair<Int, Bundle?>>()

    fun showDialogEvents(): LiveData<Pair<Int, Bundle?>> = dialogEvents

    /** The stake dialog; its choice comes back under [requestKey]. */
    fun onStakeClicked(requestKey: String) {
        dialogEvents.value = Pair(R.id.stakeSelectionDialog, bundleOf("requestKey" to requestKey))
    }

    /** The consecutive draws dialog; its choice comes back under [requestKey]. */
    fun onConsecutiveDrawsClicked(requestKey: String) {
        dialogEvents.value = Pair(R.id.consecutiveSelectionDialog, bundleOf("requestKey" to requestKey))
    }

    /** The consecutive draws chosen: the first one picked. */
    fun onConsecutiveDrawsResult(consecutiveDraws: IntArray?) {
        consecutiveDraws?.firstOrNull()?.let { bet.consecutiveDraws = it }
        updateBetState()
        showBetOptions()
    }

    /** The place-bet dialog for the bet's cost; its answer comes back under [requestKey]. */
    fun onPlaceBetClicked(requestKey: String) {
        dialogEvents.value = placeBetDialogRouter.createPlaceBetDialog(requestKey, bet.getCost().toFloat(), OpapGame.KINO)
    }

    /**
     * The player confirmed: the bet is placed; once placed, the balance is refreshed and the coupon
     * cleared. A refused bet stays on the screen, and the bar says why.
     */
    fun onPlaceBetResult(saveRequestKey: String, options: PlaceBetOptions?) {
        launchWithProgress {
            when (placeBetUseCase.placeBet(OpapGame.KINO, bet, options)) {
                OperationResult2.SUCCESS -> {
                    refreshUserBalanceUseCase.refreshBalance()
                    clearBet()
                }
                OperationResult2.INSUFFICIENT_BALANCE ->
                    alertDialogEvents.value = R.string.title_dialog_place_bet_insufficient_balance_text
                else -> alertDialogEvents.value = R.string.trigger_machine_failed_error_title
            }
        }
    }
}
