/*
 * Builds the dark-themed virtual sports screen from two view models: one holds chips, the
 * livestream, the selected event and the loading state, and the other holds that event's market
 * groups. VirtualsSportScreen collects both states and installs the side effects. The side effects
 * reload chips, sport setup and stream on resume, unsubscribe on stop, and fetch market data
 * whenever the selected event changes. Pull-to-refresh repeats the same three reload actions.
 * VirtualsSportContent then lays out chips, an optional collapsible livestream, event chips, the
 * event header and the markets inside a footer-bearing lazy container. User input goes back to the
 * view model as VirtualAction or EventAction values.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.virtuals.sportdetails.VirtualsSportViewModel
import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction
import gr.dorberen.ui.presentation.main_activity.screens.event.EventViewModel
import kotlinx.collections.immutable.ImmutableList

@Composable
fun VirtualsSportScreen(
    viewModel: VirtualsSportViewModel,
    eventViewModel: EventViewModel = hiltViewModel(),
    selectedEvents: State<ImmutableList<EventOutcome>>,
    hotBetOutcomes: ImmutableList<String>,
    footerBottomPadding: Dp = 0.dp,
    onUrlClicked: (String) -> Unit,
    onNavigateToScreen: (String, String) -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
) {
    // uiState is kept as a State rather than delegated, because the content and the callbacks read
    // uiState.value lazily and so always see the latest emission.
    val uiState = viewModel.getUiState().collectAsState()
    val eventUiState by eventViewModel.uiState.collectAsState()
    // Reading the selected event here ties recomposition to it, so a new selection reaches the
    // side effects below and starts a new fetch.
    val events = uiState.value.selectedEvent.value

    // Back navigation passes two empty strings to onNavigateToScreen. Fetches always pass false as
    // the second argument of FetchEventData.
    SetupVirtualSportsSideEffects(
        events,
        { eventId -> eventViewModel.onEventChange(EventAction.FetchEventData(eventId, false)) },
        { onNavigateToScreen("", "") },
        { event -> uiState.value.onEvent(event) },
    )

    // The refresh sends the same three actions, in the same order, as the ON_RESUME handler in
    // SetupVirtualSportsSideEffects.
    PullToRefreshLayout(
        onRefresh = {
            uiState.value.onEvent(VirtualAction.InitVirtualChips)
            uiState.value.onEvent(VirtualAction.SetupVirtualSport)
            uiState.value.onEvent(VirtualAction.LoadVirtualStream)
        }
    ) {
        VirtualsSportContent(
            uiState,
            footerBottomPadding,
            selectedEvents.value,
            hotBetOutcomes,
            eventUiState,
            { url -> onUrlClicked(url) },
            { eventId -> uiState.value.onEvent(VirtualAction.OnEventSelected(eventId)) },
            { outcome -> addEventToBetSlip(outcome) },
            { id, sportName -> onNavigateToScreen(id, sportName) },
            eventViewModel::onEventChange,
        )
    }
}

@Composable
private fun VirtualsSportContent(
    uiState: State<VirtualsSportDetailsUiState>,
    contentPadding: Dp,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    eventUiState: EventUiState,
    onUrlClicked: (String) -> Unit,
    onEventSelected: (String) -> Unit,
    onAddEvent: (EventOutcome) -> Unit,
    onNavigateToScreen: (String, String) -> Unit,
    onEventAction: (EventAction) -> Unit,
) {
    val marketListItem = eventUiState.marketGroups

    val theme = generalTheme(ThemeMode.DARK)
    val sportsTheme = rememberSportEventSectionTheme(ThemeMode.DARK)
    // Starts expanded and is saved across configuration changes. It drives both the livestream
    // section and the arrow angle.
    val shouldDisplayDynamicIsland = rememberSaveable { mutableStateOf(true) }
    // Animates between 180 degrees when expanded and 0 degrees when collapsed.
    val arrowRotation = animateFloatAsState(if (shouldDisplayDynamicIsland.value) 180f else 0f)
    var isStreamAvailable by remember { mutableStateOf(false) }
    // Both bounds are null when there is no livestream. StreamAvailabilityEffect then receives
    // nulls.
    val streamStartTime = uiState.value.livestream.value?.streamActiveFrom
    val streamEndTime = uiState.value.livestream.value?.streamActiveTo
    val footer by uiState.value.appFooter.collectAsState()
    // Tracks whether the livestream is currently inside its time window
    StreamAvailabilityEffect(streamStartTime, streamEndTime) { available -> isStreamAvailable = available }
    val streamTitle = uiState.value.livestream.value?.unavailableLiveStreamTitle
    // The key holds the title and the availability flag, so the player state is rebuilt only when
    // one of them changes.
    val streamState by remember(streamTitle, isStreamAvailable) {
        derivedStateOf { streamPlayerState(uiState.value.livestream.value?.unavailableLiveStreamTitle, isStreamAvailable) }
    }

    // The footer and the Dp padding, passed as a raw float, are applied by the container.
    // Everything in the trailing block is lazy-list content.
    AppFooterLazyContainer(
        theme = theme,
        footer = footer,
        onUrlClicked = { url -> onUrlClicked(url) },
        bottomPadding = contentPadding.value,
    ) {
        item {
            // Main chips are passed the navigation callback inside OnChipSelected, so the view
            // model can decide to leave the screen.
            ChipsRow(
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                chipList = uiState.value.mainChips.value,
                selectedChip = uiState.value.selectedChip.value,
                theme = ThemeMode.DARK,
                testTag = "virtualSportChips",
                onSelected = {
                    uiState.value.onEvent(
                        VirtualAction.OnChipSelected(
                            it,
                            onNavigateToScreen,
                        )
                    )
                },
            )
        }
        val livestream = uiState.value.livestream.value
        // The livestream block shows only when a livestream exists, its unavailable title is
        // non-empty, and loading is Idle. A null or empty title hides the header and the stream
        // together.
        if (livestream != null && !livestream.unavailableLiveStreamTitle.isNullOrEmpty() && uiState.value.loadingState.value == LoadingState.Idle) {
            item {
                ExpandableSection(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.virtuals_livestream_title),
                    expanded = shouldDisplayDynamicIsland.value,
                    iconRotation = arrowRotation.value,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    updateExpandedState = {
                        shouldDisplayDynamicIsland.value = !shouldDisplayDynamicIsland.value
                    },
                    iconColor = AppTheme.colors.genericTextColor,
                    textColor = AppTheme.colors.genericTextColor,
                    textStyle = AppTheme.typography.body,
                )
            }
            // Receives the expanded flag, so the stream follows the header toggle.
            LivestreamSection(
                livestream.unavailableLiveStreamTitle,
                theme.screenBackground,
                livestream.streamUrl,
                contentPadding,
                shouldDisplayDynamicIsland.value,
                streamState,
            )
        }
        item {
            ChipsRow(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 8.dp, bottom = 16.dp),
                chipList = uiState.value.eventsChips.value,
                chipTheme = ChipsRowDefaults.chipColors(ThemeMode.DARK),
                onChipClick = { chip -> onEventSelected(chip.id) }
            )
        }
        // Create the "Event Name" header
        uiState.value.selectedEvent.value?.let {
            eventTitleWithTimer(
                title = it.name,
                startTimestamp = it.startTimeStamp,
                theme = sportsTheme)
        }
        // Render market groups based on the loading state
        when (uiState.value.loadingState.value) {
            is LoadingState.Idle -> EventMarketGroups(
                marketListItem,
                eventUiState,
                onEventAction,
                uiState.value.selectedEvent,
                selectedEvents,
                hotBetOutcomes,
                theme,
            ) { outcome -> onAddEvent(outcome) }
            LoadingState.Loading -> item { LoadingCircle(
                modifier = Modifier.fillMaxWidth()) }
            else -> item {
                NoResultsMessage(
                    modifier = Modifier.height(150.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    message = stringResource(R.string.virtuals_no_results),
                    textColor = theme.genericTextColor
                )
            }
        }
    }
}

@Composable
fun SetupVirtualSportsSideEffects(
    events: EventUiModel?,
    fetchEvent: (String) -> Unit,
    handleNavigateToBack: () -> Unit,
    onEvent: (VirtualAction) -> Unit,
) {
    // Lifecycle-driven loading means returning to the screen always reloads the chips, sport setup
    // and stream, in that order.
    OnLifecycleEvent { _, lifecycleEvent ->
        when (lifecycleEvent) {
            Lifecycle.Event.ON_RESUME -> {
                onEvent(VirtualAction.InitVirtualChips)
                onEvent(VirtualAction.SetupVirtualSport)
                onEvent(VirtualAction.LoadVirtualStream)
            }
            Lifecycle.Event.ON_STOP -> {
                // Subscriptions are dropped on stop, not on pause, so they remain active while the
                // screen is only partly hidden.
                onEvent(VirtualAction.UnSubscribeEvents)
            }
            else -> {}
        }
    }

    // The effect restarts whenever the event model changes. A null event or null id fetches
    // nothing.
    LaunchedEffect(events) {
        events?.id?.let { fetchEvent(it) }
    }

    // Intercepts system back while this composable is in composition and delegates to the caller's
    // navigation.
    BackHandler {
        handleNavigateToBack()
    }
}
