package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.game.OpapGame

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
    }

    /** The stake chosen: the first multiplier picked. */
    open fun updateMultipliers(multipliers: IntArray) {
        multipliers.firstOrNull()?.let { bet.multiplier = it }
        updateBetState()
    }

    /** Dialogs the screen opens in the app's graph: destination and arguments. */
    val dialogEvents = SingleLiveEvent<Pair<Int, Bundle?>>()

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
    }

    /** The place-bet dialog for the bet's cost; its answer comes back under [requestKey]. */
    fun onPlaceBetClicked(requestKey: String) {
        dialogEvents.value = placeBetDialogRouter.createPlaceBetDialog(requestKey, bet.getCost().toFloat(), OpapGame.KINO)
    }

    /** The player confirmed: the bet is placed; once placed, the balance is refreshed and the coupon cleared. */
    fun onPlaceBetResult(saveRequestKey: String, options: PlaceBetOptions?) {
        launchWithProgress {
            when (placeBetUseCase.placeBet(OpapGame.KINO, bet, options)) {
                OperationResult2.SUCCESS -> {
                    refreshUserBalanceUseCase.refreshBalance()
                    clearBet()
                }
                else -> dialogEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.trigger_machine_failed_error_title)
            }
        }
    }
}
