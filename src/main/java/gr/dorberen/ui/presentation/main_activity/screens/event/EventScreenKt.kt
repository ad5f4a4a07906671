/*
 * Renders the page for a single sporting event and forwards every user or lifecycle action outward
 * through onEvent and the supplied callbacks. On resume it asks for the event data, and on pause
 * it drops its subscriptions. While loading it shows a themed loading section. Otherwise a
 * pull-to-refresh wrapper holds either the live or the upcoming layout. The theme depends on the
 * status argument, and a remembered flag makes the market-collection preselect happen only once.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import timber.log.Timber
import unnamed.AppFooterUi
import unnamed.EventUiState
import unnamed.LiveEventScreen
import unnamed.LoadingState
import unnamed.OnLifecycleEvent
import unnamed.PullToRefreshLayout
import unnamed.SportEventStatus
import unnamed.ThemeMode2
import unnamed.UpcomingEventScreen
import unnamed.ThemableLoadingSection

@Composable
fun EventScreen(
    viewModelEventStatus: SportEventStatus?,
    onEvent: (EventAction) -> Unit,
    uiState: EventUiState,
    footer: AppFooterUi?,
    eventId: String,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    selectedMatchAcca: ImmutableList<EventOutcome>,
    addEventToBetSlip: (EventOutcome, Boolean) -> Unit,
    clearMatchAcca: () -> Unit,
    onDropDownPressed: (String, String?, String?) -> Unit,
    showLoginDialog: () -> Unit,
    showRegisterDialog: () -> Unit,
    onUrlClicked: (String) -> Unit,
    collapsingHeaderHeight: Dp = 0.dp,
    shouldShow: MutableState<Boolean> = remember { mutableStateOf(true) },
    onScrollToShowSelectionClicked: (String, Boolean) -> Unit = { _, _ -> },
    isLoggedIn: Boolean,
    deepLinkMarketId:String,
    showAllMarkets: Boolean,
    marketCollectionPreselect:String
) {
    // A missing status is treated as a live event
    val isLiveEvent = viewModelEventStatus == null || viewModelEventStatus == SportEventStatus.LIVE
    // The theme follows the status argument, not the loaded event, so a null status already gives
    // the dark theme before any data arrives.
    val eventStatus = if (isLiveEvent) ThemeMode2.DARK else ThemeMode2.LIGHT
    val event = uiState.eventUiModel
    val loadingState = uiState.loadingState
    // Because this flag is remembered, it survives recompositions, so later changes to the markets
    // list cannot repeat the preselect.
    var isMarketPreSelected by remember {
        mutableStateOf(false)
    }
    OnLifecycleEvent { _, lifecycleEvent ->
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            // This fetches again every time the screen is shown, not only on first composition.
            // The live flag comes from the status.
            fetchEvent(onEvent, eventId, isLiveEvent)
        } else if (lifecycleEvent == Lifecycle.Event.ON_PAUSE) {
            // This undoes the subscriptions that the fetch on resume sets up, keeping them paired
            // across pause and resume.
            onEvent(EventAction.UnSubscribeEvents)
        }
    }

    // The effect is keyed on name and live, so it reruns when either changes; while event is null
    // it does nothing.
    LaunchedEffect(event?.name, event?.live){
        event?.let {
            onScrollToShowSelectionClicked(it.name, it.live)
        }
    }

    // Applies the preselected market collection only once, after the markets have loaded
    LaunchedEffect(uiState.markets) {
        // An empty preselect string or an empty markets list skips this step, and the flag stays
        // false until both are non-empty.
        if(uiState.markets.isNotEmpty() && marketCollectionPreselect.isNotEmpty()) {
            if(!isMarketPreSelected) {
                onEvent(EventAction.UpdateMarketGroupChip(marketCollectionPreselect))
                isMarketPreSelected = true
            }
        }
    }

    // The loading state replaces the whole body, including the pull-to-refresh wrapper.
    if (loadingState == LoadingState.Loading) {
        ThemableLoadingSection(theme = eventStatus)
    } else {
        PullToRefreshLayout(onRefresh = {
            fetchEvent(onEvent, eventId, isLiveEvent)
        }) {
            // The live layout is also used when the event has switched to live mode
            if ((event != null && event.live) || event?.started?.value == true) {
                // Either flag selects this layout: live=false with started true still lands here.
                // A null event falls to the upcoming layout. The dropdown callback passes the
                // tournament id in the second slot here but in the third slot for upcoming. Only
                // this branch receives showAllMarkets.
                LiveEventScreen(
                    onEvent,
                    uiState,
                    footer,
                    selectedEvents,
                    hotBetOutcomes,
                    selectedMatchAcca,
                    addEventToBetSlip,
                    clearMatchAcca,
                    shouldShow,
                    { onDropDownPressed("LIVE", event?.tournamentId, null) },
                    showLoginDialog,
                    showRegisterDialog,
                    onUrlClicked,
                    collapsingHeaderHeight.value,
                    isLoggedIn,
                    deepLinkMarketId,
                    showAllMarkets
                )
            } else {
                UpcomingEventScreen(
                    onEvent,
                    uiState,
                    footer,
                    selectedEvents,
                    hotBetOutcomes,
                    selectedMatchAcca,
                    addEventToBetSlip,
                    clearMatchAcca,
                    { onDropDownPressed("UPCOMING", null, event?.tournamentId) },
                    showLoginDialog,
                    showRegisterDialog,
                    onUrlClicked,
                    collapsingHeaderHeight.value,
                    isLoggedIn,
                    deepLinkMarketId
                    )
            }
        }
    }
}

/**
 * Resume and pull-to-refresh share this helper, so both send the same FetchEventData built from
 * the status-derived live flag.
 */
private fun fetchEvent(onEvent: (EventAction) -> Unit, eventId: String, isLive: Boolean) {
    onEvent.invoke(
        EventAction.FetchEventData(eventId, isLive)
    )
    // The log line is written only after the action has been dispatched.
    Timber.tag("EventScreen").d("fetching event..")
}
