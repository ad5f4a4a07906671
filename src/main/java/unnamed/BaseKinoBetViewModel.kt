package unnamed

import androidx.lifecycle.MutableLiveData
import gr.dorberen.store.domain.bets.entity.KinoBet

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
}
