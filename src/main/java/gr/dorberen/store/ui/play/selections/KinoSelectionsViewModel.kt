/*
 * Manages the selection screen for a Kino bet by holding one mutable KinoBet, changing it through
 * injected helpers on each user action, and then republishing the derived UI state (number board,
 * system boards, bonus and C2W state, cost, potential winnings) through LiveData. Every handler
 * changes the bet first and only then calls the update methods, because those read from the bet. A
 * separate list of twelve grid items tracks at most one selected item, and that selection,
 * together with the quickPick and bonus flags, rebuilds the play-function list. Draw counts,
 * placing, saving and screen logging are passed to the base class.
 */
package gr.dorberen.store.ui.play.selections

import androidx.lifecycle.LiveData
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import unnamed.BaseKinoBetViewModel
import unnamed.KinoRules
import unnamed.ClearKinoBetUseCase
import unnamed.DialogArgsFactory2
import unnamed.DrawNumberList
import unnamed.GameCell
import unnamed.GridItemFactory
import unnamed.LogScreenClassUseCase
import unnamed.IconToggleConfig
import unnamed.KinoBetAdvancer
import unnamed.KinoBetDrawsReducer
import unnamed.KinoBetEditor
import unnamed.KinoBetNavigator
import unnamed.KinoBetStateUpdater
import unnamed.KinoBoardSelector
import unnamed.KinoBonusState
import unnamed.KinoGridItem
import unnamed.KinoPrizeCalculator
import unnamed.KinoQuickPicker
import unnamed.KinoStatisticsNumber
import unnamed.LayoutMode
import unnamed.BetNumberSelector
import unnamed.PaytableViewState
import unnamed.PlaceBetUseCase
import unnamed.RandomItem
import unnamed.RefreshUserBalanceUseCase
import unnamed.SaveBetUseCase
import unnamed.StatisticsBoardUpdater2
import unnamed.SystemsBoardItem
import unnamed.SystemsBoardUpdater
import unnamed.ToggleItem
import unnamed.ToggleItem2
import unnamed.OutlineOption
import unnamed.TrackedLiveData
import unnamed.UpdateKinoSystemSelectionUseCase
import unnamed.ValueLiveData
import unnamed.ValueProvider2
import unnamed.mutableValueOf

/**
 * Eight dependencies go to the base class; the rest are kept in the private fields below.
 */
class KinoSelectionsViewModel(
    placeBetUseCase: PlaceBetUseCase,
    placeBetDialogRouter: DialogArgsFactory2,
    refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    saveBetUseCase: SaveBetUseCase,
    updateConsecutiveDrawsUseCase: KinoBetNavigator,
    increaseConsecutiveDrawsUseCase: KinoBetAdvancer,
    decreaseConsecutiveDrawsUseCase: KinoBetDrawsReducer,
    logScreenClassUseCase: LogScreenClassUseCase,
    systemsBoardFactory: DrawNumberList,
    boardFactory: GridItemFactory,
    kinoBoardUiMapper: KinoBoardSelector,
    updateBetSelectionUseCase: BetNumberSelector,
    systemsBoardUiMapper: SystemsBoardUpdater,
    updateKinoSystemSelectionUseCase: UpdateKinoSystemSelectionUseCase,
    randomNumbersUseCase: KinoQuickPicker,
    toggleKinoBonusUseCase: KinoBetStateUpdater,
    toggleKinoC2WUseCase: KinoBetEditor,
    clearKinoBetUseCase: ClearKinoBetUseCase,
    kinoStatisticsUiMapper: StatisticsBoardUpdater2,
    kinoPotentialWinningsUiMapper: KinoPrizeCalculator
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
     * defaultGridItems is a getter, so every read builds new KinoGridItem objects; it is read
     * once, for the initial grid state.
     */
    companion object {
        // Grid items numbered from 12 down to 1
        private val defaultGridItems get() = (12 downTo 1).map { KinoGridItem(it) }
    }

    /**
     * These four fields only feed updatePlayFunctions; an empty selectedValue with c2wSelected
     * false means no grid item is selected.
     */
    private var quickPick = false
    private var bonusToggled = false
    private var c2wSelected = false
    private var selectedValue: String = ""

    private val boardUiMapper = kinoBoardUiMapper
    private val updateBetSelectionUseCase = updateBetSelectionUseCase
    private val systemsBoardUiMapper2 = systemsBoardUiMapper
    private val updateKinoSystemSelectionUseCase2 = updateKinoSystemSelectionUseCase
    private val randomNumbersUseCase2 = randomNumbersUseCase
    private val toggleKinoBonusUseCase2 = toggleKinoBonusUseCase
    private val toggleKinoC2WUseCase2 = toggleKinoC2WUseCase
    private val clearKinoBetUseCase2 = clearKinoBetUseCase
    private val statisticsMapper = kinoStatisticsUiMapper
    private val potentialWinningsMapper = kinoPotentialWinningsUiMapper

    /**
     * The helpers change this bet in place, and this class never assigns a new one.
     */
    override var bet: KinoBet = KinoBet(KinoCouponType.NORMAL)

    /**
     * Each mutable holder is private and exposed only as a read-only LiveData, so observers cannot
     * post values.
     */
    private val quickPickData = TrackedLiveData<Boolean>()
    val quickPickState: LiveData<Boolean> = quickPickData
    private val systemSelectionsData = TrackedLiveData<List<SystemsBoardItem>>()
    val systemSelections: LiveData<List<SystemsBoardItem>> = systemSelectionsData
    private val numberSelectionsData = TrackedLiveData<List<GameCell>>()
    val numberSelections: LiveData<List<GameCell>> = numberSelectionsData
    private val bonusData = TrackedLiveData<KinoBonusState>()
    val kinoBonus: LiveData<KinoBonusState> = bonusData
    private val c2wData = TrackedLiveData<KinoBonusState>()
    val kinoC2W: LiveData<KinoBonusState> = c2wData
    private val potentialWinningsData = TrackedLiveData<PaytableViewState>()
    val potentialWinnings: LiveData<PaytableViewState> = potentialWinningsData
    private val playFunctionsData = ValueLiveData<List<IconToggleConfig>>()
    val playFunctions: LiveData<List<IconToggleConfig>> = playFunctionsData
    private val dialogEventData = TrackedLiveData<Unit>()
    val dialogEvent: LiveData<Unit> = dialogEventData
    private val confirmPlayData = TrackedLiveData<Boolean>()
    val confirmPlay: LiveData<Boolean> = confirmPlayData
    /**
     * The list itself is never replaced; handlers change each item's selected and played values in
     * place.
     */
    private val gridItemsState = mutableValueOf(defaultGridItems)
    val gridItems: ValueProvider2<List<KinoGridItem>> = gridItemsState

    /**
     * Both boards are built once at construction and reused for every later update.
     */
    private val systemBoards = systemsBoardFactory.drawNumbers
    private val numberBoards = boardFactory.itemsForType(LayoutMode.NORMAL)

    /**
     * gameType is the selected grid item's number, or null when nothing is selected; after the
     * pick, every view that depends on the bet is refreshed, with the board cleared.
     */
    private fun randomPick(gameType: Int?) {
        randomNumbersUseCase2.applyQuickPick(bet, gameType)

        updateSystemSelections()
        updateBoard(true)
        updateBonus()
        updateC2w()
        updateBetState()
        updatePotentialWinnings()
    }

    /**
     * Two calls in a row return quickPick to its starting value; each call also republishes it.
     */
    private fun toggleQuickPick() {
        quickPick = !quickPick
        quickPickData.value = quickPick
        updatePlayFunctions()
    }

    private fun updatePotentialWinnings() {
        potentialWinningsData.value = potentialWinningsMapper.calculatePrizes(bet)
    }

    private fun updateBonus() {
        bonusData.value = KinoBonusState(bet.isKinoBonusEnabled(), bet.kinoBonus)
    }

    private fun updateC2w() {
        c2wData.value = KinoBonusState(bet.isC2WApplicable(), bet.kinoC2W)
    }

    private fun updateBoard(shouldClearBoard: Boolean) {
        numberSelectionsData.value =
            boardUiMapper.markBetNumbers(bet, numberBoards, shouldClearBoard)
    }

    /**
     * onPlayFunction dispatches on the type of each entry, not its position; for example, after
     * grid item 5 is clicked, OutlineOption carries true and that item's value.
     */
    private fun updatePlayFunctions() {
        playFunctionsData.value = listOf(
            ToggleItem2(quickPick),
            ToggleItem(bonusToggled, true),
            OutlineOption(
                c2wSelected,
                true,
                true,
                selectedValue,
            ),
            RandomItem(),
        )
    }

    /**
     * There are three cases: with C2W on, an out-of-range selection is forgotten and 1, 10, 11 and
     * 12 are made unselected and unplayed; with C2W off and nothing selected, every item becomes
     * unselected and played; with C2W off and an item selected, the method returns early and
     * leaves the toolbar as it is.
     */
    private fun updateSelectionState() {
        val c2wSelection = gridItemsState.value.firstOrNull { it.selected.value }
        if (bet.kinoC2W) {
            // A selection outside the C2W range is dropped
            if (c2wSelection != null && c2wSelection.number !in KinoRules.range()) {
                selectedValue = ""
                c2wSelected = false
            }
            deselectNumber(1)
            deselectNumber(10)
            deselectNumber(11)
            deselectNumber(12)
        } else if (c2wSelection == null) {
            gridItemsState.value.forEach { item ->
                item.selected.value = false
                item.played.value = true
            }
        } else {
            return
        }
        updatePlayFunctions()
    }


    private fun updateSystemSelections() {
        systemSelectionsData.value =
            systemsBoardUiMapper2.updateSystemsBoard(bet, systemBoards)
    }

    /**
     * If no item has this number, nothing changes.
     */
    private fun deselectNumber(value: Int) {
        val item = gridItemsState.value.firstOrNull { it.number == value }
        item?.let {
            it.selected.value = false
            it.played.value = false
        }
    }

    /**
     * normalizeBet must run first, because updateSelectionState reads bet.kinoC2W.
     */
    fun onC2wToggled() {
        toggleKinoC2WUseCase2.normalizeBet(bet)
        updateSelectionState()
        updateSystemSelections()
        updateC2w()
        updateBetState()
        updatePotentialWinnings()
    }

    /**
     * OutlineOption runs a quick pick for the selected grid number, ToggleItem2 flips quick pick
     * and RandomItem clears the bet; any other type, including ToggleItem, does nothing here.
     */
    fun onPlayFunction(playFunction: IconToggleConfig) {
        if (playFunction is OutlineOption) {
            val selectedItem = gridItemsState.value.firstOrNull { it.selected.value }
            randomPick(
                selectedItem?.number,
            )
        } else if (playFunction is ToggleItem2) {
            toggleQuickPick()
        } else if (playFunction is RandomItem) {
            clearBet()
        }
    }

    /**
     * This step comes before onPlayFunction for OutlineOption by asking for confirmation;
     * ToggleItem instead fires a one-shot dialog event.
     */
    fun onPlayFunctionPrepared(playFunction: IconToggleConfig) {
        if (playFunction is OutlineOption) {
            confirmPlayData.value = true
        } else if (playFunction is ToggleItem){
            dialogEventData.value = Unit
        }
    }

    /**
     * Clicking an unselected item moves the single selection to it; clicking the selected one
     * clears the selection.
     */
    fun onGridItemClicked(item: KinoGridItem) {
        if (!item.selected.value) {
            val selectedItem = gridItemsState.value.firstOrNull { it.selected.value }
            selectedItem?.selected?.value = false

            item.selected.value = true
            c2wSelected = true
            selectedValue = item.value
        } else {
            item.selected.value = false
            c2wSelected = false
            selectedValue = ""
        }
        updatePlayFunctions()
        // Any change to the grid withdraws an earlier confirmation.
        confirmPlayData.value = false
    }

    /**
     * Only cost, C2W and winnings are refreshed here, not the number board or the system list.
     */
    fun onSystemSelected(systemSelection: SystemsBoardItem) {
        updateKinoSystemSelectionUseCase2.updateSystemSelection(
            bet,
            systemSelection.id,
            systemSelection.size
        )
        updateBetState()
        updateC2w()
        updatePotentialWinnings()
    }

    /**
     * The bet is emptied before any view is refreshed; onBetCleared is the base-class hook, and
     * the grid and quick pick are reset last.
     */
    override fun clearBet() {
        clearKinoBetUseCase2.clear(bet)
        updateSystemSelections()
        updateBoard(true)
        updateBonus()
        updateC2w()
        updateBetState()
        onBetCleared()
        updatePotentialWinnings()
        resetGridSelection()
        refreshQuickPick()
    }

    fun updateKinoStatistics(statistics: List<KinoStatisticsNumber>) {
        // The coroutine comes from the base class; the mapper changes numberBoards in place, and
        // the same list object is then posted again.
        launch {
            statisticsMapper.applyStatistics(statistics, numberBoards)
            numberSelectionsData.value = numberBoards
        }
    }

    /**
     * The base refresh runs first; quickPick is republished without being toggled.
     */
    override fun refreshAll() {
        super.refreshAll()
        updatePlayFunctions()
        updateSystemSelections()
        updateBoard(true)
        updateBonus()
        updateC2w()
        updateBetState()
        updatePotentialWinnings()
        quickPickData.value = quickPick
    }

    /**
     * Only the toolbar changes; the bet is left untouched.
     */
    fun setBonusToggled(toggled: Boolean) {
        bonusToggled = toggled
        updatePlayFunctions()
    }

    override fun updateBetState() {
        // The pair holds whether any number is chosen and the cost text; an empty bet gives false
        // in the first slot.
        getBetCostState().value = Pair(bet.numbers.isNotEmpty(), bet.getCostAsString())
    }

    /**
     * Winnings depend on the multipliers, so they are recalculated after the base class applies
     * them.
     */
    override fun updateMultipliers(multipliers: IntArray?) {
        super.updateMultipliers(multipliers)
        updatePotentialWinnings()
    }

    /**
     * All items become unselected but played, unlike deselectNumber, which marks them unplayed.
     */
    fun resetGridSelection() {
        gridItemsState.value.forEach { item ->
            item.selected.value = false
            item.played.value = true
        }
        c2wSelected = false
        selectedValue = ""
        updatePlayFunctions()
    }

    /**
     * After this call quick pick is always off, and turning it off also publishes the new state.
     */
    private fun refreshQuickPick() {
        if (quickPick) {
            toggleQuickPick()
        }
    }

    /**
     * The cell's own isSelected and number decide the change; the board is redrawn without
     * clearing it.
     */
    fun onNumberSelected(numberSelection: GameCell) {
        updateBetSelectionUseCase.updateNumberSelection(
            bet,
            numberSelection.isSelected,
            numberSelection.number
        )
        updateSystemSelections()
        updateBoard(false)
        updateC2w()
        updateBonus()
        updateBetState()
        updatePotentialWinnings()
    }

    /**
     * Toggling the bonus changes cost and winnings, so both are refreshed after the bonus state.
     */
    fun onBonusToggled() {
        toggleKinoBonusUseCase2.updateBetState(bet)
        updateBonus()
        updateBetState()
        updatePotentialWinnings()
    }
}
