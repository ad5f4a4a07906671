/*
 * Runs the Eurojackpot bet-builder screen by keeping one EurojackpotColumn under edit and
 * mirroring it into the Compose mutable states held by a single EurojackpotBetBuilderUiState,
 * which is exposed as a StateFlow. The shown code never replaces the flow's value. Every change
 * writes into the state holders inside it, including each board item's selection flag and colours.
 * Number taps, system chips and play-function toggles change both the column and those item
 * states, then updateSummary recomputes cost, produced columns and button states from the column.
 * updateColumn loads or resets the column and then asynchronously reorders both boards by
 * statistics.
 */
package gr.dorberen.store.ui.eurojackpot.betbuilder

import androidx.compose.ui.graphics.Color
import gr.dorberen.store.domain.betting.play.entity.EurojackpotSystem
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AddColumnEvent
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.BoardFactory
import unnamed.BoardType
import unnamed.of
import unnamed.selectedText
import unnamed.unselectedText
import unnamed.ColorPalette
import unnamed.EurojackpotBetBuilderUiState
import unnamed.EurojackpotManualSelection
import unnamed.EurojackpotQuickPick
import unnamed.EurojackpotStatisticsBroadcaster
import unnamed.EurojackpotSystemItem
import unnamed.IconToggleConfig
import unnamed.ModelFactory
import unnamed.RandomItem
import unnamed.SelectionOption
import unnamed.StatisticOrder
import unnamed.StatisticSelectionUiItem
import unnamed.Statistics
import unnamed.StatisticsSelectionMapper
import unnamed.SystemBoardType
import unnamed.ToggleItem
import unnamed.ToggleItem2
import unnamed.ToggleWithPicker
import unnamed.formatEuroPrefixDouble
import unnamed.formatIntegerMinDigits

class EurojackpotBetBuilderViewModel(
    boardFactory: BoardFactory,
    systemBoardFactory: ModelFactory,
    private val randomEurojackpotAreaUseCase: EurojackpotQuickPick,
    private val eurojackpotStatisticsUiMapper: StatisticsSelectionMapper,
    private val eurojackpotStatisticsBroadcast: EurojackpotStatisticsBroadcaster,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    private val normalBoard = boardFactory.create(BoardType.EUROJACKPOT_NORMAL).items()
    /**
     * The special board starts with at most 8 visible items, and updateStatisticsVisibility later
     * switches that limit between 3 and 8.
     */
    private val specialBoard = boardFactory.create(BoardType.EUROJACKPOT_SPECIAL).items().also {
        BoardFactory.applyLimit(it, maxVisible = 8)
    }
    private val systemBoards = systemBoardFactory.create(SystemBoardType.EUROJACKPOT_SYSTEMS).items

    /**
     * The initial state shows no system, a hidden system panel, a cost of "0" and a disabled add
     * button, which matches an empty column.
     */
    private val state = MutableStateFlow(
        EurojackpotBetBuilderUiState(
            systemSelection = mutableStateOf(EurojackpotSystem.NoEurojackpotSystem.selections.toString()),
            systemVisibility = mutableStateOf(false),
            normalSelections = mutableStateOf(normalBoard),
            specialSelections = mutableStateOf(specialBoard),
            systemSelections = systemBoards,
            cost = mutableStateOf("0"),
            numberOfAreas = mutableStateOf(0.formatIntegerMinDigits()),
            addAreaBtnEnabled = mutableStateOf(false)
        )
    )
    val stateFlow = state.asStateFlow()

    private var statistics: Statistics? = null
    /**
     * The column under edit. applyColumn and resetColumn replace it, and the select and toggle
     * methods change it in place.
     */
    private var column = EurojackpotColumn()

    /**
     * A null argument starts a fresh column and anything else is adopted. In both cases,
     * statistics are fetched again.
     */
    fun updateColumn(ejColumn: EurojackpotColumn?) {
        if (ejColumn == null) resetColumn() else applyColumn(ejColumn)
        initStatistics()
    }

    /**
     * Publishes the current column through onColumnUpdated for the observer to consume, and
     * clearPendingColumn sets it back to null. The analytics log is launched without waiting.
     * Passing true to updateStatisticsVisibility forces the panel hidden and restores the 8-item
     * special limit.
     */
    fun onAddColumnClicked() {
        launch { logEventUseCase.logCase(AddColumnEvent()) }
        state.value.onColumnUpdated.value = column
        hideStatistics()
        updateStatisticsVisibility(true)
    }

    fun selectNormalNumber(selection: SelectionOption) {
        toggleSelection(
            state.value.normalSelections.value,
            selection,
            ColorPalette.selectedBackground(),
            ColorPalette.accent(),
            ColorPalette.accent()
        )
        // The column is updated even when toggleSelection found no matching item. A non-numeric
        // displayValue makes toInt throw.
        column.updateNormalSelection(selection.displayValue.toInt())
        updateSummary()
    }

    /**
     * ToggleWithPicker quick-picks into the column, ToggleItem2 shows or hides the system panel,
     * ToggleItem flips statistics visibility and RandomItem clears the column.
     */
    fun handlePlayFunction(playFunction: IconToggleConfig) {
        when (playFunction) {
            is ToggleWithPicker -> submitColumn()
            is ToggleItem2 -> toggleExpanded()
            is ToggleItem -> updateStatisticsVisibility()
            is RandomItem -> clearColumn()
        }
    }

    fun onSelectedNumbersClicked() {
        updateColumn(null)
        launch { logEventUseCase.logCase(EurojackpotManualSelection()) }
    }

    fun selectSpecialNumber(selection: SelectionOption) {
        toggleSelection(
            state.value.specialSelections.value,
            selection,
            ColorPalette.accent(),
            Color.selectedText(),
            ColorPalette.accent()
        )
        column.updateSpecialSelection(selection.displayValue.toInt())
        updateSummary()
    }

    /**
     * Tapping a statistic that is already active does nothing. Otherwise the previously active
     * statistic in the same list is deselected and the borders are reset. The board is then
     * rebuilt from the base list in the chosen order. If statistics have not loaded yet, only the
     * selection flags change.
     */
    fun onStatisticSelected(boardType: BoardType, statisticSelectionUiItem: StatisticSelectionUiItem) {
        if (statisticSelectionUiItem.selected.value) return

        when (boardType) {
            BoardType.EUROJACKPOT_NORMAL -> {
                state.value.normalStatisticSelectionList.find { it.selected.value }?.selected?.value = false
                state.value.setNormalBorders()
                statistics?.let {
                    state.value.normalSelections.value = eurojackpotStatisticsUiMapper.applyStatistics(
                        statisticsSelections = it.normalNumbers,
                        boardSelections = normalBoard,
                        eurojackpotStatisticsType = statisticSelectionUiItem.type,
                        boardType = boardType
                    )
                }
            }
            BoardType.EUROJACKPOT_SPECIAL -> {
                state.value.specialStatisticSelectionList.find { it.selected.value }?.selected?.value = false
                state.value.setSpecialBorders()
                statistics?.let {
                    state.value.specialSelections.value = eurojackpotStatisticsUiMapper.applyStatistics(
                        statisticsSelections = it.specialNumbers,
                        boardSelections = specialBoard,
                        eurojackpotStatisticsType = statisticSelectionUiItem.type,
                        boardType = boardType
                    )
                }
            }
        }
        statisticSelectionUiItem.selected.value = true
    }

    fun updateStatisticsVisibility(clearStatisticsVisibility: Boolean = false) {
        // With the flag set, visibility is forced to false. Otherwise it flips. For example, if
        // visibility is true and no argument is given, it becomes false and the special board
        // shows up to 8 items again.
        state.value.statisticsVisibility.value = if (clearStatisticsVisibility) false else !state.value.statisticsVisibility.value
        val visible = state.value.statisticsVisibility.value
        BoardFactory.applyLimit(
            items = specialBoard,
            maxVisible = if (visible) 3 else 8
        )
    }

    /**
     * Keeps at most one system selected. Choosing a new one first deselects whichever was
     * selected, and tapping the selected one returns the column to no system.
     */
    fun toggleSystem(system: EurojackpotSystemItem) {
        if (!system.isSelected.value) {
            systemBoards.find { it.isSelected.value }?.let { selectedBoard ->
                selectedBoard.isSelected.value = false
                selectedBoard.color.value = ColorPalette.neutral()
                selectedBoard.textColor.value = Color.unselectedText()
            }
            system.color.value = ColorPalette.accent()
            system.textColor.value = Color.selectedText()
            // This branch runs only when isSelected was false, so the flip always sets it to true.
            system.isSelected.value = !system.isSelected.value
            column.system = system.system
            state.value.systemSelection.value = system.system.selections.toString()
        } else {
            system.isSelected.value = false
            system.color.value = ColorPalette.neutral()
            system.textColor.value = Color.unselectedText()
            column.system = EurojackpotSystem.NoEurojackpotSystem
            state.value.systemSelection.value = EurojackpotSystem.NoEurojackpotSystem.selections.toString()
        }
        updateSummary()
    }

    fun clearPendingColumn() {
        state.value.onColumnUpdated.value = null
    }

    fun hideStatistics() {
        state.value.statisticsVisibility.value = false
        state.value.resetStatisticSelections()
    }

    /**
     * Unlike updateStatisticsVisibility, this leaves the special board's visible limit unchanged.
     */
    fun setPanelExpanded(value: Boolean) {
        stateFlow.value.statisticsVisibility.value = value
    }

    /**
     * Adopts the caller's instance itself, so later edits here change that same object.
     */
    private fun applyColumn(column: EurojackpotColumn) {
        this.column = column
        applySystem(column.system)
        syncSelections()
    }

    private fun resetColumn() {
        column = EurojackpotColumn()
        applySystem(EurojackpotSystem.NoEurojackpotSystem)
        syncSelections()
    }

    /**
     * Items are matched by displayValue. When no item matches, nothing changes.
     */
    private fun toggleSelection(
        list: List<SelectionOption>,
        selection: SelectionOption,
        selectedBackgroundColor: Color,
        selectedTextColor: Color,
        unselectedTextColor: Color
    ) {
        list.find { it.displayValue == selection.displayValue }?.let {
            it.isSelected.value = !it.isSelected.value
            if (it.isSelected.value) {
                it.color.value = selectedBackgroundColor
                it.textColor.value = selectedTextColor
            } else {
                it.color.value = ColorPalette.neutral()
                it.textColor.value = unselectedTextColor
            }
        }
    }

    /**
     * Reads the broadcaster's current statistics once inside a launched coroutine. When they are
     * null, both boards keep their order. Otherwise both are reordered by occurrences and the
     * result is kept for onStatisticSelected.
     */
    private fun initStatistics() {
        launch {
            statistics = eurojackpotStatisticsBroadcast.statistics().value
            val stats = statistics
            if (stats != null) {
                state.value.normalSelections.value = eurojackpotStatisticsUiMapper.applyStatistics(
                    statisticsSelections = stats.normalNumbers,
                    boardSelections = normalBoard,
                    eurojackpotStatisticsType = StatisticOrder.OCCURRENCES,
                    boardType = BoardType.EUROJACKPOT_NORMAL
                )
                state.value.specialSelections.value = eurojackpotStatisticsUiMapper.applyStatistics(
                    statisticsSelections = stats.specialNumbers,
                    boardSelections = specialBoard,
                    eurojackpotStatisticsType = StatisticOrder.OCCURRENCES,
                    boardType = BoardType.EUROJACKPOT_SPECIAL
                )
            }
        }
    }

    /**
     * Rebuilds the board highlighting from the column by clearing all selections and then marking
     * each stored number. Normal numbers use the highlight colour here, while a manual tap uses
     * selectedBackground.
     */
    private fun syncSelections() {
        state.value.clearSelections()
        column.normalNumbers.forEach { number ->
            state.value.normalSelections.value.find { it.displayValue == number.toString() }?.apply {
                isSelected.value = true
                color.value = ColorPalette.highlight()
                textColor.value = Color.unselectedText()
            }
        }
        column.specialNumbers.forEach { number ->
            state.value.specialSelections.value.find { it.displayValue == number.toString() }?.apply {
                isSelected.value = true
                color.value = ColorPalette.accent()
                textColor.value = Color.selectedText()
            }
        }
        updateSummary()
    }

    /**
     * calculateCost must run first so that totalProducedColumns and cost reflect the current
     * selections.
     */
    private fun updateSummary() {
        column.calculateCost()
        state.value.numberOfAreas.value = column.totalProducedColumns.formatIntegerMinDigits()
        state.value.cost.value = column.cost.formatEuroPrefixDouble()
        // The add button is enabled only for a positive cost, so an incomplete column with cost
        // 0.0 cannot be added.
        state.value.addAreaBtnEnabled.value = column.cost > 0.0
        // The delete tint is idle only when both number lists are empty.
        state.value.deletePlayFunctionTintColor.value =
            if (column.normalNumbers.isEmpty() && column.specialNumbers.isEmpty()) ColorPalette.idle()
            else ColorPalette.active()
    }

    /**
     * The panel is visible only for a real system, and the matching chip is found by equality with
     * the column's system.
     */
    private fun applySystem(system: EurojackpotSystem) {
        state.value.clearSystemSelections()
        val isVisible = system != EurojackpotSystem.NoEurojackpotSystem
        state.value.systemVisibility.value = isVisible
        state.value.systemSelection.value = system.selections.toString()
        if (isVisible) {
            state.value.systemSelections.find { it.system == system }?.apply {
                isSelected.value = true
                color.value = ColorPalette.accent()
                textColor.value = Color.selectedText()
            }
        }
    }

    /**
     * Clears the column, both boards and the system chips, and the summary then reports the empty
     * state. systemVisibility is left as it was.
     */
    private fun clearColumn() {
        column.clear()
        state.value.clearSystemSelections()
        state.value.clearSelections()
        state.value.systemSelection.value = EurojackpotSystem.NoEurojackpotSystem.selections.toString()
        updateSummary()
    }

    /**
     * quickPickDefault fills the column, and syncSelections then redraws both boards and the
     * summary from it.
     */
    private fun submitColumn() {
        randomEurojackpotAreaUseCase.quickPickDefault(column)
        syncSelections()
    }

    /**
     * Only flips the panel and leaves the chosen system untouched.
     */
    private fun toggleExpanded() {
        state.value.systemVisibility.value = !state.value.systemVisibility.value
    }
}
