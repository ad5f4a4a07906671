/*
 * Drives a bet-builder screen through one BetBuilderStateHolder kept in a MutableStateFlow. Its
 * click callbacks route back into the private handlers here, and those handlers change the
 * holder's inner state objects in place; the holder itself is never replaced. Init loads the
 * default stake options and, when the route's hasStatistic flag is set, starts painting statistics
 * on the board. restoreArea is called from outside to reload an existing BetArea or to pick a game
 * type. submitSelection packs the chosen game type, balls and multiplier into a BetArea and
 * publishes it through navigateToPlayScreen.
 */
package gr.dorberen.store.ui.fireblaze.play.betbuilder.viewModel

import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import java.util.SortedSet
import java.util.UUID
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.AreaPart
import unnamed.BaseViewModel
import unnamed.BetArea
import unnamed.BetBuilderStateHolder
import unnamed.FireblazeBetBuilderBallUiItem
import unnamed.FireblazeBetBuilderDestination
import unnamed.FireblazeStakeDefaults
import unnamed.FireblazeStatisticsUseCase
import unnamed.GameType
import unnamed.MultiplierOptionsFactory
import unnamed.NumberSelector
import unnamed.PowerspinFireOccurrences
import unnamed.PowerspinFireQuickPick
import unnamed.PowerspinFireStats
import unnamed.StatisticOrder as StatisticItem
import unnamed.StatisticsBoardUpdater

class FireblazeBetBuilderViewModel(
    private val logEventUseCase: AnalyticCaseUseCase,
    private val fireblazeBoardUiMapper: StatisticsBoardUpdater,
    private val fireblazeBetAmountUiMapper: MultiplierOptionsFactory,
    private val fireblazeRandomAreaUiMapper: NumberSelector,
    private val getFireblazeStatisticsUseCase: FireblazeStatisticsUseCase,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Set only by restoreArea. submitSelection reuses its id and quickPick flag, so an edited area
     * keeps its identity; without it a new random UUID is used.
     */
    private var selectedArea: BetArea? = null

    /**
     * Each callback only delegates to a handler below, so all state changes stay inside this
     * class.
     */
    private val mutableUiState = MutableStateFlow(
        BetBuilderStateHolder(
            onNumberClicked = { item -> toggleItem(item) },
            onGameTypeClicked = { gameType -> applyGameType(gameType) },
            onBetTypeClicked = { type -> switchBetType(type) },
            onInfoClicked = { showInfoSheet() },
            onHideInfoClicked = { hideInfoSheet() },
            onDecrementClicked = { decrementStake() },
            onToggleAllClicked = { toggleSelectAll() },
            onSelectAllClicked = { onSelectAllClicked() },
            onResetAllClicked = { resetSelection() },
            onIncrementClicked = { incrementStake() },
            onQuickPickClicked = { applyQuickPick() },
            onConfirmClicked = { confirmSelection() },
            onSubmitClicked = { submitSelection() },
        )
    )
    val uiState: StateFlow<BetBuilderStateHolder> = mutableUiState.asStateFlow()

    init {
        // Mirrors the route flag so that confirmSelection can later decide whether to reload
        // statistics.
        mutableUiState.value.hasStatistics.value = shouldShowTutorial()
        // Default stakes apply until loadStakes replaces them for a chosen game type.
        mutableUiState.value.betAmountSelections.value = fireblazeBetAmountUiMapper(
            FireblazeStakeDefaults.stakes,
            ::onStakeSelected,
        )

        if (shouldShowTutorial()) initStatistics()
    }

    /**
     * Re-enables clicks on every ball and hides the stake options; it does not change any ball's
     * isSelected.
     */
    private fun selectAllItems() {
        mutableUiState.value.board.forEach { ball -> ball.isClickable.value = true }
        mutableUiState.value.showBetAmountSelections.value = false
    }

    /**
     * Logs the matching analytics event, closes the sheet and marks only the chosen statistic as
     * selected. It reloads the statistics last.
     */
    private fun switchBetType(item: StatisticItem) {
        val event = if (item == StatisticItem.OCCURRENCES) {
            PowerspinFireOccurrences()
        } else {
            PowerspinFireStats()
        }

        logEvent(event)
        hideInfoSheet()

        mutableUiState.value.statisticSelectionsUiItems.forEach { statistic ->
            statistic.selected.value = statistic.type == item
        }

        initStatistics()
    }

    private fun showInfoSheet() {
        mutableUiState.value.showStatisticSelections.value = true
    }

    private fun hideInfoSheet() {
        mutableUiState.value.showStatisticSelections.value = false
    }

    /**
     * A null area only refreshes availability. For example, with available types {3, 5} and an
     * area of type 7, availability becomes {3, 5, 7} and type 7 is selected.
     */
    fun restoreArea(area: BetArea?, availableGameTypes: SortedSet<Int>) {
        if (area == null) {
            updateAvailableGameTypes(availableGameTypes)
            return
        }

        selectedArea = area

        // The restored area's game type stays available even when it is not in the given set
        val availableTypes = availableGameTypes.toMutableSet().apply {
            add(area.gameType.id)
        }

        mutableUiState.value.gameTypes.forEach {
            it.hasStatistics.value = availableTypes.contains(it.id)
            it.selected.value = it.id == area.gameType.id
        }

        mutableUiState.value.multiplierUiItem.multiplier.value = area.multiplier

        // Balls are matched by text; numbers with no matching ball are skipped, and balls already
        // selected stay selected.
        area.selections.forEach { number ->
            val ballUiItem = mutableUiState.value.board.find { ball -> ball.text == number.text }
            ballUiItem?.isSelected?.value = true
        }

        loadStakes(area.gameType)
    }

    /**
     * The sorted set's first element is its lowest id, so {2, 4} selects type 2. An empty set
     * selects nothing, and submitSelection then returns early.
     */
    private fun updateAvailableGameTypes(availableGameTypes: SortedSet<Int>) {
        mutableUiState.value.gameTypes.forEach { gameTypeUiItem ->
            gameTypeUiItem.hasStatistics.value = availableGameTypes.contains(gameTypeUiItem.id)
            gameTypeUiItem.selected.value = availableGameTypes.firstOrNull() == gameTypeUiItem.id
        }
    }

    /**
     * Replaces the stake options and the maximum, but does not clamp the current multiplier to the
     * new maximum.
     */
    private fun loadStakes(gameType: GameType) {
        mutableUiState.value.betAmountSelections.value = fireblazeBetAmountUiMapper(gameType.stakes, ::onStakeSelected)
        mutableUiState.value.multiplierUiItem.maxMultiplier.value = gameType.maxMultiplier
    }

    /**
     * Only a stake exactly equal to the multiplier is marked; a multiplier with no matching stake
     * leaves none marked.
     */
    private fun highlightMultiplier(multiplier: Int) {
        mutableUiState.value.betAmountSelections.value.forEach { amount ->
            amount.isSelected.value = multiplier == amount.number
        }
    }

    /**
     * Toggles the clicked stake, then recomputes the multiplier from all selected stakes. With
     * stakes 2 and 5 selected and a maximum of 5, the sum 7 becomes 5; with none selected, 0
     * becomes 1. coerceIn needs a maximum of at least 1.
     */
    private fun onStakeSelected(multiplier: Int) {
        mutableUiState.value.betAmountSelections.value.forEach { amount ->
            if (multiplier == amount.number) {
                amount.isSelected.value = !amount.isSelected.value
            }
        }

        val maxMultiplier = mutableUiState.value.multiplierUiItem.maxMultiplier.value

        // The multiplier is the sum of all selected stakes, kept between 1 and the game type's maximum
        val multiplier = mutableUiState.value.betAmountSelections.value
            .filter { it.isSelected.value }
            .sumOf { it.number }

        mutableUiState.value.multiplierUiItem.multiplier.value = multiplier.coerceIn(1, maxMultiplier)
    }

    /**
     * Reads the route from the saved state on every call.
     */
    private fun shouldShowTutorial() = savedStateHandle
        .toRoute<FireblazeBetBuilderDestination>()
        .hasStatistic

    /**
     * isOccurrences is read once when the coroutine starts, so every emission of this collection
     * uses that statistic type. The use case's flow runs on the IO dispatcher.
     */
    private fun initStatistics() {
        launch {
            val isOccurrences = mutableUiState.value.selectedStatistic.type == StatisticItem.OCCURRENCES
            getFireblazeStatisticsUseCase.getStatistics()
                .flowOn(Dispatchers.IO)
                .collect {
                    fireblazeBoardUiMapper.updateBoard(mutableUiState.value.board, it, isOccurrences)
                }
        }
    }

    private fun logEvent(event: AnalyticsEvent) {
        launch { logEventUseCase.logCase(event) }
    }

    /**
     * With no game type selected, nothing is published.
     */
    private fun submitSelection() {
        val gameType = mutableUiState.value.gameTypes
            .find { it.selected.value } ?: return

        val betAreaId = selectedArea?.id ?: UUID.randomUUID().toString()

        // The selected balls become the area's parts as a Compose state list.
        val numbers = mutableUiState.value.board
            .filter { it.isSelected.value }
            .toMutableStateList<AreaPart>()

        val betArea = BetArea(
            betAreaId,
            gameType,
            numbers,
            mutableUiState.value.multiplierUiItem.multiplier.value,
            selectedArea?.quickPick ?: false,
            mutableUiState.value.multiplier,
        )

        mutableUiState.value.navigateToPlayScreen.value = betArea
    }

    private fun confirmSelection() {
        // Statistics are reloaded before the holder resets, and only when the route enabled them.
        if (mutableUiState.value.hasStatistics.value) initStatistics()
        mutableUiState.value.reset()
    }

    private fun onSelectAllClicked() = selectAllItems()

    /**
     * The multiplier stops at 1. Stepping from 3 to 2 highlights stake 2 if such a stake exists.
     */
    private fun decrementStake() {
        if (mutableUiState.value.multiplierUiItem.multiplier.value > 1) {
            mutableUiState.value.multiplierUiItem.multiplier.value -= 1
        }
        highlightMultiplier(mutableUiState.value.multiplierUiItem.multiplier.value)
    }

    private fun hideInfoSheetIfNeeded() = Unit

    /**
     * Game types are compared by equality against the UI items. Choosing a type clears the board
     * and the multiplier, because stakes and limits change with the type.
     */
    private fun applyGameType(gameType: GameType) {
        mutableUiState.value.gameTypes.forEach { gameTypeUiItem ->
            gameTypeUiItem.selected.value = (gameType == gameTypeUiItem)
        }
        mutableUiState.value.board.forEach { it.isSelected.value = false }
        mutableUiState.value.multiplierUiItem.reset()

        loadStakes(gameType)
    }

    /**
     * The multiplier stops at the current game type's maximum, and the matching stake is
     * highlighted again.
     */
    private fun incrementStake() {
        val maxMultiplier = mutableUiState.value.multiplierUiItem.maxMultiplier.value
        if (mutableUiState.value.multiplierUiItem.multiplier.value < maxMultiplier) {
            mutableUiState.value.multiplierUiItem.multiplier.value += 1
        }
        highlightMultiplier(mutableUiState.value.multiplierUiItem.multiplier.value)
    }

    private fun toggleItem(number: FireblazeBetBuilderBallUiItem) {
        // An item not found on the board is ignored.
        mutableUiState.value.board.find { it == number }?.run {
            isSelected.value = !isSelected.value
        }
    }

    private fun applyQuickPick() {
        logEvent(PowerspinFireQuickPick())

        // GameType.Default() is used when no type is selected. The picked numbers replace the
        // whole board selection.
        val gameType = mutableUiState.value.gameTypes
            .find { it.selected.value } ?: GameType.Default()

        val numbers = fireblazeRandomAreaUiMapper(gameType)

        mutableUiState.value.board.forEach { number ->
            number.isSelected.value = numbers.contains(number.number)
        }

        mutableUiState.value.multiplierUiItem.reset()

        loadStakes(gameType)
    }

    /**
     * Resets the multiplier, then restores clicks on the balls and closes the stake panel.
     */
    private fun resetSelection() {
        mutableUiState.value.multiplierUiItem.reset()
        selectAllItems()
    }

    /**
     * If the stake panel is open, this closes it and unlocks the board. If it is closed, this
     * highlights the current stake, locks every ball and opens the panel.
     */
    private fun toggleSelectAll() {
        if (mutableUiState.value.showBetAmountSelections.value) {
            selectAllItems()
        } else {
            highlightMultiplier(mutableUiState.value.multiplierUiItem.multiplier.value)
            mutableUiState.value.board.forEach { number -> number.isClickable.value = false }
            mutableUiState.value.showBetAmountSelections.value = true
        }
    }
}
