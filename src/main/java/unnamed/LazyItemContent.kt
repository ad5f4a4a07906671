/*
 * Renders one history entry of a lazy list by index. The constructor holds the history items, the
 * loading event id, the active and cashout flags, the theme, the wording and the callbacks.
 * Content looks up the entry and passes it with all of these to RenderHistoryItemContent. Only the
 * outcome callback is changed on the way, wrapped in a remembered OutcomeSelectionAdapter; every
 * other callback is passed straight through.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class LazyItemContent(
    private val items: List<HistoryItem>,
    private val onItemClick: (HistoryItem) -> Unit,
    private val eventId: String,
    private val onGameDetailsClick: (GameDetailsIntent) -> Unit,
    private val onBetCheckedChange: (BetItem, Boolean) -> Unit,
    private val onBetClick: (BetItem) -> Unit,
    private val onBetTypeClick: (BetItem, Any?, Any?) -> Unit,
    private val onEventClick: (EventItem, Long, Any?, Any?) -> Unit,
    private val onEventDetailsClick: (EventItem) -> Unit,
    private val onBetCodeShareClick: (String?, Any?) -> Unit,
    private val onBetCloseClick: (BetItem, Any?) -> Unit,
    private val onRecoveryButtonClick: (String, Any?) -> Unit,
    private val onOutcomeSelected: (MyBetsOutcomeUiModel) -> Unit,
    private val betsTheme: MyBetsTheme,
    private val onSpecifierTabSelected: (GameDetailsTabType) -> Unit,
    private val isActive: Boolean,
    private val onPhaseChange: (BetPhase, Any?) -> Unit,
    private val isCashoutEnabled: Boolean,
    private val onCashoutClick: (BetItem, Any?) -> Unit,
    private val betLockWording: BetLockWordingModel
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // An index outside 0 until items.size throws, so the list must declare exactly items.size
        // entries.
        val item = items[index]
        // Keeps the same callback instance while the outcome handler is unchanged
        val outcomeSelection = remember(onOutcomeSelected) {
            OutcomeSelectionAdapter(onOutcomeSelected)
        }
        // isActive and isCashoutEnabled come from the constructor, not from the entry, so every
        // entry rendered by one instance gets the same values, and eventId is passed as
        // loadingEventId.
        RenderHistoryItemContent(
            onItemClick = onItemClick,
            loadingEventId = eventId,
            item = item,
            onGameDetailsClick = onGameDetailsClick,
            onBetCheckedChange = onBetCheckedChange,
            onBetClick = onBetClick,
            onBetTypeClick = onBetTypeClick,
            onEventClick = onEventClick,
            onEventDetailsClick = onEventDetailsClick,
            onBetCodeShareClick = onBetCodeShareClick,
            onBetCloseClick = onBetCloseClick,
            onRecoveryButtonClick = onRecoveryButtonClick,
            onOutcomeSelected = outcomeSelection,
            betsTheme = betsTheme,
            onSpecifierTabSelected = onSpecifierTabSelected,
            isActive = isActive,
            onPhaseChange = onPhaseChange,
            isCashoutEnabled = isCashoutEnabled,
            onCashoutClick = onCashoutClick,
            betLockWording = betLockWording
        )
    }
}
