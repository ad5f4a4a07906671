/*
 * Holds the state of a bet summary screen: a snapshot list of bet areas, a consecutive-draws
 * counter with selectable ball items, and Compose state slots that trigger a sheet, an alert,
 * place-bet and summary navigation. Click callbacks come from the owner. The getters derive the
 * total, the alpha and whether more areas may be added from these snapshot values.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.SortedSet

data class FireblazeBetSummaryUiState(
    val areas: SnapshotStateList<PlayBetAreaUiItem> = mutableStateListOf(),
    val availableGameTypes: SortedSet<Int> = FireblazeBetManager.availableGameTypes().toSortedSet(),
    val onConsecutiveDrawsSelectionClicked: (ConsecutiveDrawBallUiItem) -> Unit,
    val consecutiveDrawsUiItem: FireblazeIncrementItem = FireblazeIncrementItem(
        min = 1,
        state = mutableIntStateOf(FireblazeBetManager.defaultConsecutiveDraws()),
        formatter = { it.toString() },
    ),
    val consecutiveDrawsSelections: List<ConsecutiveDrawBallUiItem> = FireblazeBetManager.availableConsecutiveDraws().map {
        // Every ball item starts unselected and shares the same onConsecutiveDrawsSelectionClicked
        // callback, which is declared earlier so this default can use it.
        ConsecutiveDrawBallUiItem(
            text = it.toString(),
            number = it,
            isSelected = StateHolders.mutableStateHolderOf(false),
            onClick = onConsecutiveDrawsSelectionClicked
        )
    },
    val editedArea: MutableState<PlayBetAreaUiItem?> = mutableStateOf(null),
    val showConsecutiveDrawsSheet: NavigationState<Unit> = NavigationState(),
    val showAlertDialog: MutableState<Boolean> = mutableStateOf(false),
    val navigateToPlaceBetDialog: MutableState<BetSlip?> = mutableStateOf(null),
    val navigateToBetSummary: MutableState<Unit?> = mutableStateOf(null),
    val enableStatsNavigation: MutableState<Unit?> = mutableStateOf(null),

    val onDeleteAreaClicked: (PlayBetAreaUiItem) -> Unit,
    val onDecrementClicked: () -> Unit,
    val onShowConsecutiveDrawsSheet: () -> Unit = { showConsecutiveDrawsSheet.state.value = Unit },
    val onResetConsecutiveDrawsSheet: () -> Unit,
    val onIncrementClicked: () -> Unit,
    val onPlaceBetClicked: () -> Unit,

    val onDialogDismissRequest: () -> Unit,
    val onResetEditedArea: () -> Unit,
    val onHideWagerErrorClicked: () -> Unit,
) {
    // Content is shown at half opacity once four or more distinct game types are present.
    val contentAlpha: Float get() = if (hasFewerThanFourDistinctItems) 1f else .5f

    // Areas are counted by distinct gameType.id, so two areas of one game type count once.
    val hasFewerThanFourDistinctItems: Boolean
        get() = areas.distinctBy { it.gameType.id }.size < 4

    val hasAreas: Boolean
        get() = areas.isNotEmpty()

    // Empty when the total is zero
    val formattedTotal: String
        get() {
            // For example, areas costing 2.0 and 3.0 with 4 consecutive draws give 20.0.
            val total = areas.sumOf { it.cost } * consecutiveDrawsUiItem.state.value.toDouble()
            if (total == 0.0) {
                return ""
            }
            return total.formatEuroPrefixDouble()
        }

    val areaCount: Int
        get() = areas.size

    // Adding stays enabled past four areas only while enableStatsNavigation holds Unit.
    val isAddAreaEnabled: Boolean
        get() = areaCount < 4 || enableStatsNavigation.value == Unit
}
