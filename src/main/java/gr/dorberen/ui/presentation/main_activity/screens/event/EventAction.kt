/*
 * Lists every action the event screen can take: actions with no input are singleton data objects,
 * and those that need input are data classes that hold it, so a when over EventAction can cover
 * all cases without an else branch.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.CorrectScoreKey
import unnamed.MarketGroup
import unnamed.TrackerTab

sealed class EventAction {
    data object UpdateAlertButton: EventAction()
    data object UnSubscribeEvents: EventAction()
    /**
     * Holds both the event id and the live flag, so one action covers live and non-live events.
     */
    data class FetchEventData(val eventId: String, val isLive: Boolean) :EventAction()
    data class UpdateSelectedTabButton(val selectedTab: TrackerTab): EventAction()
    data class OnMarketFavorite(val marketId: String): EventAction()
    data class UpdateMarketGroupChip (val chipId: String): EventAction()
    data class UpdateMarketVisibility (val marketId: String): EventAction()
    data class UpdateAllMarketsVisibility (val visible: Boolean): EventAction()
    data class UpdateLiveTrackerModel (val forceToMatch: Boolean): EventAction()
    data object ResetUiState: EventAction()
    data object FetchLiveStreaming: EventAction()
    data class OnBetBuilderToggle(val betBuilderToggleEnabled: Boolean) : EventAction()
    /**
     * Pairs a CorrectScoreKey side with its MarketGroup; the decrease action below takes the same
     * pair.
     */
    data class OnCorrectScoreIncreaseClicked(val teamSide: CorrectScoreKey,val marketGroup: MarketGroup) : EventAction()
    data class OnCorrectScoreDecreaseClicked(val teamSide: CorrectScoreKey, val marketGroup: MarketGroup) : EventAction()
    data class OnCorrectScoreLayoutSelected(val marketGroup: MarketGroup, val isSmartLayoutSelected: Boolean): EventAction()
}
