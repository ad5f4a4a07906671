/*
 * Holds the state of a live draw screen: two observable bet lists, the past-draws tabs, a scroll
 * bar style, and Compose mutable states for the draw-ended flag and three nullable navigation
 * targets, plus click callbacks. Which bet list the screen shows depends on the type of the first
 * selected tab. Only onTabClicked must be supplied with the two web components.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper

data class FireblazeLiveDrawUiState(
    val fireblazeJsInterface: FireblazeJsInterface,
    val fireblazeWebClient: FireblazeWebClient,
    val currentBets: SnapshotStateList<LiveDrawBetUiItem> = mutableStateListOf(),
    val futureBets: SnapshotStateList<LiveDrawBetUiItem> = mutableStateListOf(),
    val tabs: List<PastDrawsTab> = listOf(
        DrawTab.SelectedTab(),
        DrawTab.UnselectedTab()
    ),
    val scrollBarUiItem: ScrollBarStyle = ScrollBarStyle(),
    val isDrawEnded: MutableState<Boolean> = mutableStateOf(false),
    val navigateToReplayBetDialog: MutableState<BetSlip?> = mutableStateOf(null),
    val navigateToClaimBetDialog: MutableState<FireblazeWagerWrapper?> = mutableStateOf(null),
    val navigateToBetSummary: MutableState<Unit?> = mutableStateOf(null),
    val onClaimClicked: (LiveDrawBetUiItem) -> Unit = {},
    val onReplayClicked: (LiveDrawBetUiItem) -> Unit = {},
    val onTabClicked: (PastDrawsTab) -> Unit
) {
    // The returned state is a fresh object computed once, so it does not follow later changes to
    // isDrawEnded or tab selection. For example, it is true only if the draw has ended and the
    // first selected tab is a SelectedTab.
    fun isCurrentTabActive(): MutableState<Boolean> {
        return mutableStateOf(
            isDrawEnded.value && tabs.firstOrNull { it.selected.value } is DrawTab.SelectedTab
        )
    }

    // The first selected tab decides which list of bets is shown.
    fun getActiveBets(): SnapshotStateList<LiveDrawBetUiItem> {
        // If no tab is selected, firstOrNull gives null, which is not a SelectedTab, so futureBets
        // is returned.
        return if (tabs.firstOrNull { it.selected.value } is DrawTab.SelectedTab)
            currentBets
        else
            futureBets
    }
}
