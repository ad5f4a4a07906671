package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Defaults can read earlier parameters, so onNumberClicked must stay declared before board, which
 * wires it into every ball.
 */
internal data class FireblazeBetBuilderUiState(
    val onNumberClicked: (item: FireblazeBetBuilderBallUiItem) -> Unit,
    val gameTypes: SnapshotStateList<GameType> =
        mutableStateListOf(
            GameType.First(),
            GameType.Second(),
            GameType.Third(),
            GameType.Fourth(),
        ),
    val board:
        List<FireblazeBetBuilderBallUiItem>  =
        (1..34).map {
            /**
             * The board holds 34 balls, valued 1 to 34, each starting unselected and enabled.
             */
            FireblazeBetBuilderBallUiItem(
                ballStringValue = it.toString(),
                ballIntValue = it,
                isSelected = mutableStateOf(false),
                isEnabled = mutableStateOf(true),
                onBallClicked = onNumberClicked,
            )
        },
    val statisticSelectionsUiItems:
        List<StatisticSelectionUiItem> =
        listOf(
            StatisticSelectionUiItem(
                selected = mutableStateOf(true),
                title = ResourceIds.occurrencesTitle,
                description = ResourceIds.occurrencesDescription,
                hotBetMode = HotBetMode.OCCURRENCES,
            ),
            StatisticSelectionUiItem(
                selected = mutableStateOf(false),
                title = ResourceIds.delaysTitle,
                description = ResourceIds.delaysDescription,
                hotBetMode = HotBetMode.DELAYS,
            ),
        ),
    val betAmountSelections:
        MutableState<List<FireblazeBetBuilderBallUiItem>> =
        mutableStateOf(emptyList()),
    val multiplierUiItem: FireblazeIncrementItem =
        FireblazeIncrementItem(
            increment = 1,
            origin = mutableIntStateOf(FireblazeCalculator.defaultMultiplier()),
            text = {
                // Each increment step is worth half a unit
                formatEuroPrefixDouble(it * 0.5)
            },
        ),
    val showBetAmountSelections: MutableState<Boolean> = mutableStateOf(false),
    val showStatisticSelections: MutableState<Boolean> = mutableStateOf(false),
    val hasStatistics: MutableState<Boolean> = mutableStateOf(false),
    val onGameTypeClicked: (GameType) -> Unit,
    val onStatisticItemClicked: (HotBetMode) -> Unit,
    val onStatisticsSelectionClicked: () -> Unit,
    val onDismissStatisticSelectionsRequest: () -> Unit,
    val onDecrementClicked: () -> Unit,
    val onStakeClicked: () -> Unit,
    val onConfirmStakeClicked: () -> Unit,
    val onResetStakeClicked: () -> Unit,
    val onIncrementClicked: () -> Unit,
    val onQuickPickClicked: () -> Unit,
    val onClearAreaClicked: () -> Unit,
    val onAddAreaClicked: () -> Unit,
    val navigateToPlayScreen: MutableState<PlayBetAreaUiItem?> = mutableStateOf(null),
) {
    // This is recomputed on every read from the selected ball count, the selected game's pick
    // count and the multiplier count. It is never cached.
    val multiplier: Double
        get() {
            return FireblazeCalculator.calculate(
                selectedNumbers().size,
                selectedPickCount(),
                multiplierUiItem.count.value.toInt(),
            )
        }

    val multiplierText: String
        get() {
            // A zero result shows an empty label instead of a formatted zero amount.
            if (multiplier == 0.0) return ""
            return formatEuroPrefixDouble(multiplier)
        }

    private fun selectedNumbers() = board.filter { it.isSelected.value }

    private fun selectedPickCount(): Int {
        // With no game type selected, the pick count falls back to 1.
        return gameTypes.firstOrNull { it.isSelected.value }?.pickCount ?: 1
    }

    fun selectedStatistic(): StatisticSelectionUiItem {
         // With nothing selected, a fresh default item is returned instead of null.
         return statisticSelectionsUiItems.firstOrNull {
             it.selected.value
        } ?: StatisticSelectionUiItem()
    }

    fun isMinimumMet(): Boolean {
        // For example, a pick count of 3 needs at least 3 selected balls.
        return selectedNumbers().size >= selectedPickCount()
    }

    fun reset() {
        gameTypes.forEach {
            // After a reset, only game types with a pick count of 1 stay selected.
            it.isSelected.value = it.pickCount == 1
        }
        board.forEach {
            it.isSelected.value = false
        }
        // The count goes back to 1 before refresh is called, so refresh sees the reset value.
        multiplierUiItem.count.value = 1
        multiplierUiItem.refresh()
    }
}
