/*
 * Holds the state of the Kino parity side bet screen, where a single bet's parity is odds, draw,
 * evens or unset. User actions go to use cases that receive the bet object, and updateParityState
 * then reads bet.parity back to republish the ball selection, the message resource and the cost
 * state. These actions are ball taps, play-function taps, toggle changes and statistics updates.
 * Two ball lists are kept apart, allParities for the regular picker and statistics for the
 * statistics view, and each holds its own selection flags. The play-function buttons depend only
 * on the toggled flag.
 */
package gr.dorberen.store.ui.play.parity

import androidx.lifecycle.LiveData
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.bets.entity.KinoParityType
import unnamed.BaseKinoBetViewModel
import unnamed.ChangeKinoParityBetUseCase
import unnamed.DefaultConfig
import unnamed.DialogArgsFactory2
import unnamed.FixedPlayFunction
import unnamed.IconToggleConfig
import unnamed.KinoBallItem
import unnamed.KinoBetAdvancer
import unnamed.KinoBetDrawsReducer
import unnamed.KinoBetNavigator
import unnamed.KinoBetResetter
import unnamed.NotParity
import unnamed.EvenParity
import unnamed.OddParity
import unnamed.KinoParityStatistics
import unnamed.KinoParityStatisticsMapper2
import unnamed.LogScreenClassUseCase
import unnamed.PlaceBetUseCase
import unnamed.R
import unnamed.RandomItem
import unnamed.RandomKinoParityBetUseCase
import unnamed.RefreshUserBalanceUseCase
import unnamed.SaveBetUseCase
import unnamed.ToggleItem
import unnamed.OutlineOption
import unnamed.TrackedLiveData
import unnamed.UpdateKinoParityBetUseCase
import unnamed.ValueLiveData
import unnamed.ViewMode2

class KinoParityViewModel(
    placeBetUseCase: PlaceBetUseCase,
    placeBetDialogRouter: DialogArgsFactory2,
    refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    saveBetUseCase: SaveBetUseCase,
    logScreenClassUseCase: LogScreenClassUseCase,
    updateConsecutiveDrawsUseCase: KinoBetNavigator,
    increaseConsecutiveDrawsUseCase: KinoBetAdvancer,
    decreaseConsecutiveDrawsUseCase: KinoBetDrawsReducer,
    randomKinoParityBetUseCase: RandomKinoParityBetUseCase,
    clearKinoParityBetUseCase: KinoBetResetter,
    changeKinoParityBetUseCase: ChangeKinoParityBetUseCase,
    updateKinoParityBetUseCase: UpdateKinoParityBetUseCase,
    kinoParityStatisticsUIMapper: KinoParityStatisticsMapper2,
) : BaseKinoBetViewModel(
    updateConsecutiveDrawsUseCase,
    increaseConsecutiveDrawsUseCase,
    decreaseConsecutiveDrawsUseCase,
    placeBetUseCase,
    placeBetDialogRouter,
    refreshUserBalanceUseCase,
    saveBetUseCase,
    logScreenClassUseCase
) {

    /**
     * Starts as a parity side-bet coupon; no use case here returns a value, so every result is
     * read back from this object's fields.
     */
    override var bet = KinoBet(KinoCouponType.SIDEBETS_PARITY)

    private val randomBetUseCase: RandomKinoParityBetUseCase = randomKinoParityBetUseCase
    private val clearBetUseCase: KinoBetResetter = clearKinoParityBetUseCase
    private val changeBetUseCase: ChangeKinoParityBetUseCase = changeKinoParityBetUseCase
    private val updateBetUseCase: UpdateKinoParityBetUseCase = updateKinoParityBetUseCase
    private val statisticsMapper: KinoParityStatisticsMapper2 = kinoParityStatisticsUIMapper

    private var toggled = false

    private val messageResId = TrackedLiveData<Int>()
    fun getMessageResIdLive(): LiveData<Int> = messageResId

    private val parityItems = TrackedLiveData<List<KinoBallItem>>()
    fun getParityItemsLive(): LiveData<List<KinoBallItem>> = parityItems

    private val statisticsItems = TrackedLiveData<List<KinoBallItem>>()
    fun getStatisticsItemsLive(): LiveData<List<KinoBallItem>> = statisticsItems

    private val playFunctions = ValueLiveData<List<IconToggleConfig>>()
    fun getPlayFunctionsLive(): LiveData<List<IconToggleConfig>> = playFunctions

    /**
     * Fixed display order odd, not-parity, even; updateParitySelection keeps at most one of these
     * marked selected.
     */
    private val allParities = mutableListOf(OddParity(), NotParity(), EvenParity())
    /**
     * Replaced as a whole by updateKinoParityStatistics, while toggleStatisticsParity flips flags
     * on these same instances.
     */
    private var statistics = mutableListOf<KinoBallItem>()

    private fun randomizeBet() {
        randomBetUseCase.execute(bet)
        updateParityState(bet.parity)
    }

    /**
     * Unmarks the first selected entry, then marks the one whose type matches, and a null type
     * leaves all of them unmarked. Example: moving from ODDS to EVENS unmarks the odd item and
     * marks the even one before the list is published again.
     */
    private fun updateParitySelection(parityType: KinoParityType?) {
        allParities.firstOrNull { it.isSelected }?.let { selectedParity ->
            selectedParity.isSelected = false
        }

        parityType?.let {
            allParities.firstOrNull { it.parityType == parityType }?.let { selectedParity ->
                selectedParity.isSelected = true
            }
        }

        parityItems.value = allParities
    }

    /**
     * A null type maps to the "none" message, which is what clearBet ends up showing.
     */
    private fun updateMessage(parityType: KinoParityType?) {
        val messageId = when (parityType) {
            KinoParityType.ODDS -> R.drawable.parityMessageOdds
            KinoParityType.DRAW -> R.drawable.parityMessageDraw
            KinoParityType.EVENS -> R.drawable.parityMessageEvens
            else -> R.drawable.parityMessageNone
        }
        messageResId.value = messageId
    }

    /**
     * Single refresh point called after each change to bet, so the selection, message and cost all
     * come from the same bet.parity value.
     */
    private fun updateParityState(parityType: KinoParityType?) {
        updateParitySelection(parityType)
        updateMessage(parityType)
        updateBetState()
    }

    private fun updatePlayFunctions() {
        // The second slot switches with the toggle. OutlineOption, which triggers randomizeBet,
        // only appears while the toggle is off.
        playFunctions.value = listOf(
            ToggleItem(toggled),
            if (!toggled) OutlineOption() else DefaultConfig(),
            FixedPlayFunction(),
            RandomItem()
        )
    }

    /**
     * Works like a radio toggle: tapping the selected item unmarks it, while tapping another moves
     * the mark there. The match uses equality, so the tapped item must match an element of
     * statistics for the mark to be shown.
     */
    private fun toggleStatisticsParity(parity: KinoBallItem) {
        val selection = statistics.firstOrNull { it.isSelected }
        when {
            selection == parity -> selection.isSelected = false
            else -> {
                selection?.isSelected = false
                parity.isSelected = true
            }
        }
        statisticsItems.value = statistics
    }

    fun setToggled(toggled: Boolean) {
        this.toggled = toggled
        updatePlayFunctions()
    }

    /**
     * Resets bet through the use case, shows no selection and the "none" message, and only then
     * runs the base class cleanup.
     */
    override fun clearBet() {
        clearBetUseCase.execute(bet)
        updateParityState(null)
        onBetCleared()
    }

    override fun refreshAll() {
        super.refreshAll()
        updatePlayFunctions()
        updateParityState(bet.parity)
    }

    /**
     * The flag is true only when a parity is chosen, so a cleared bet reports false along with its
     * cost text.
     */
    override fun updateBetState() {
        getBetCostState().value = Pair(bet.parity != null, bet.getCostAsString())
    }

    /**
     * The statistics view goes through the change use case and also moves the statistics
     * highlight, while the regular view uses the update use case. In both cases the picker is
     * redrawn from whatever parity bet holds afterwards, not from the tapped item.
     */
    fun onParityClicked(parity: KinoBallItem, viewType: ViewMode2) {
        if (viewType == ViewMode2.STATISTICS) {
            changeBetUseCase.execute(bet, parity.parityType)
            toggleStatisticsParity(parity)
        } else {
            updateBetUseCase.execute(bet, parity.parityType)
        }
        updateParityState(bet.parity)
    }

    /**
     * Only OutlineOption and RandomItem react here; other entries, such as the toggle, fall
     * through with no effect.
     */
    fun onPlayFunctionClicked(playFunction: IconToggleConfig) {
        when (playFunction) {
            is OutlineOption -> randomizeBet()
            is RandomItem -> clearBet()
        }
    }

    /**
     * Mapping runs inside launch and replaces the old list, so selection flags on the statistics
     * come from the newly mapped items.
     */
    fun updateKinoParityStatistics(statistics: List<KinoParityStatistics>) {
        launch {
            this.statistics = statisticsMapper.mapStatistics(statistics).toMutableList()
            statisticsItems.value = this.statistics
        }
    }
}
