/*
 * Holds the Compose state for a bet builder screen: a 34-ball board, selectable game types, two
 * statistic orderings, a multiplier counter, and the click callbacks the caller supplies. Cost is
 * never stored. It is derived on each read from the number of selected balls, the selected game
 * type's pickCount and the counter, so any UI reading it follows state changes. reset puts the
 * board, game types and counter back to their starting values.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

data class FireblazeBetBuilderUiState(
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
             * These are built in a default argument, so onNumberClicked must stay declared before
             * board; every ball, numbered 1 to 34 with matching text, shares that one callback.
             */
            FireblazeBetBuilderBallUiItem(
                text = it.toString(),
                number = it,
                isSelected = mutableStateOf(false),
                isClickable = mutableStateOf(true),
                onClick = onNumberClicked,
            )
        },
    val statisticSelectionsUiItems:
        List<StatisticSelectionUiItem> =
        listOf(
            StatisticSelectionUiItem(
                selected = mutableStateOf(true),
                label = ResourceIds.occurrencesTitle,
                type = StatisticOrder.OCCURRENCES,
            ),
            StatisticSelectionUiItem(
                selected = mutableStateOf(false),
                label = ResourceIds.delaysTitle,
                type = StatisticOrder.DELAYS,
            ),
        ),
    val betAmountSelections:
        MutableState<List<FireblazeBetBuilderBallUiItem>> =
        mutableStateOf(emptyList()),
    val multiplierUiItem: FireblazeIncrementItem =
        FireblazeIncrementItem(
            min = 1,
            state = mutableIntStateOf(1),
            formatter = {
                // Each increment step is worth half a unit
                (it * 0.5).formatEuroPrefixDouble()
            },
        ),
    val showBetAmountSelections: MutableState<Boolean> = mutableStateOf(false),
    val showStatisticSelections: MutableState<Boolean> = mutableStateOf(false),
    val hasStatistics: MutableState<Boolean> = mutableStateOf(false),
    val onGameTypeClicked: (GameType) -> Unit,
    val onBetTypeClicked: (StatisticOrder) -> Unit,
    val onInfoClicked: () -> Unit,
    val onHideInfoClicked: () -> Unit,
    val onDecrementClicked: () -> Unit,
    val onToggleAllClicked: () -> Unit,
    val onSelectAllClicked: () -> Unit,
    val onResetAllClicked: () -> Unit,
    val onIncrementClicked: () -> Unit,
    val onQuickPickClicked: () -> Unit,
    val onConfirmClicked: () -> Unit,
    val onSubmitClicked: () -> Unit,
    val navigateToPlayScreen: MutableState<PlayBetAreaUiItem?> = mutableStateOf(null),
) {
    val multiplier: Double
        get() {
            // Passes the selected ball count, the pick count and the counter value; for example, 6
            // balls with a pickCount 5 type and count 2 give calculateBoardCost(6, 5, 2).
            return BetslipCalculator.calculateBoardCost(
                selectedNumbers().size,
                selectedPickCount(),
                multiplierUiItem.count.value,
            )
        }

    val multiplierText: String
        get() {
            // A zero cost shows as empty text, not as a formatted zero.
            if (multiplier == 0.0) return ""
            return multiplier.formatEuroPrefixDouble()
        }

    private fun selectedNumbers() = board.filter { it.isSelected.value }

    private fun selectedPickCount(): Int {
        // With no game type selected, the pick count falls back to 1.
        return gameTypes.firstOrNull { it.selected.value }?.pickCount ?: 1
    }

    // With nothing selected, the first item is returned instead of null.
    val selectedStatistic: StatisticSelectionUiItem
        get() = statisticSelectionsUiItems.firstOrNull {
            it.selected.value
        } ?: statisticSelectionsUiItems.first()

    fun isMinimumMet(): Boolean {
        // For example, pickCount 3 is false with 2 balls selected and true with 3.
        return selectedNumbers().size >= selectedPickCount()
    }

    // The statistic choice, bet amount selections and show flags are left untouched.
    fun reset() {
        gameTypes.forEach {
            // Selects each game type whose pickCount is 1 and clears all the others.
            it.selected.value = it.pickCount == 1
        }
        board.forEach {
            it.isSelected.value = false
        }
        // The count goes back to 1.
        multiplierUiItem.reset()
    }
}
