/*
 * Renders the virtual-sports matchday screen in Compose from the UI state held by a view model.
 * VirtualsMatchdayScreen sets up lifecycle and back handling and pull-to-refresh, then hands the
 * collected state to VirtualsMatchdayContent. That function reads the nested State fields to build
 * a lazy list of chips, an optional stream section, filters, a countdown, an info banner and an
 * event area chosen by load state. User actions go back as VirtualsIntent values through the
 * current state's onEvent, and resume and refresh send the same three reload intents in the same
 * order.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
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
import androidx.lifecycle.Lifecycle
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.virtuals.matchday.VirtualsMatchdayViewModel
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Back navigation calls onNavigateToScreen with an empty tag ID and null for the other three
 * arguments.
 */
@Composable
fun VirtualsMatchdayScreen(
    spacing: Dp,
    viewModel: VirtualsMatchdayViewModel,
    hotBetOutcomes: ImmutableList<String>,
    goToHotBets: () -> Unit,
    selectedEventsState: State<ImmutableList<EventOutcome>>,
    onNavigateToScreen: (String, String?, String?, String?) -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    myBetsEventIds: List<String>
) {

    // handleAction reads viewModel.uiState.value when an intent is sent, so intents reach the
    // state current at that moment, not one captured when the screen was composed.
    SetupVirtualMatchdaySideEffects(
        onBack = { onNavigateToScreen("", null, null, null) },
        handleAction = { viewModel.uiState.value.onEvent(it) }
    )

    // Refresh sends the same intents in the same order as ON_RESUME (chips, then events, then
    // stream), so a change to one sequence should be made to both.
    PullToRefreshLayout(
        onRefresh = {
            viewModel.uiState.value.onEvent(VirtualsIntent.InitVirtualChips)
            viewModel.uiState.value.onEvent(VirtualsIntent.LoadEvents)
            viewModel.uiState.value.onEvent(VirtualsIntent.LoadVirtualStream)
        }
    ) {
        // The State object is passed down, not its value, so the children read fields from the
        // latest emission when they recompose.
        val state = viewModel.uiState.collectAsState()

        VirtualsMatchdayContent(
            spacing = spacing,
            state = state,
            selectedEventsState = selectedEventsState,
            hotBetOutcomes = hotBetOutcomes,
            goToHotBets = goToHotBets,
            onFooterLinkClick = {},
            onNavigateToScreen = { tagId, eventId, eventName, shortName ->
                onNavigateToScreen(tagId, eventId, eventName, shortName)
            },
            addEventToBetSlip = { outcome -> addEventToBetSlip(outcome) },
            myBetsEventIds = myBetsEventIds
        )
    }
}

@Composable
private fun SetupVirtualMatchdaySideEffects(
    onBack: () -> Unit,
    handleAction: (VirtualsIntent) -> Unit
) {
    // Pause updates when the screen stops and reload everything when it resumes
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                handleAction(VirtualsIntent.StopUpdates)
            }

            Lifecycle.Event.ON_RESUME -> {
                handleAction(VirtualsIntent.InitVirtualChips)
                handleAction(VirtualsIntent.LoadEvents)
                handleAction(VirtualsIntent.LoadVirtualStream)
            }

            else -> Unit
        }
    }

    // The back press is consumed here and turned into the navigation callback instead of the
    // default back behaviour.
    BackHandler(onBack = { onBack() })
}

@Composable
private fun VirtualsMatchdayContent(
    spacing: Dp,
    state: State<VirtualsMatchdayUiState>,
    selectedEventsState: State<ImmutableList<EventOutcome>>,
    hotBetOutcomes: ImmutableList<String>,
    goToHotBets: () -> Unit,
    onFooterLinkClick: (String) -> Unit,
    onNavigateToScreen: (String, String?, String?, String?) -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    myBetsEventIds: List<String>
) {
    // The theme is fixed to DARK and does not follow a system setting, and ChipsRow below also
    // passes DARK directly.
    val themeMode = ThemeMode.DARK
    val theme = generalColors(themeMode)
    val countdownColors = countdownColors(themeMode)
    val listState = rememberLazyListState()
    // rememberSaveable keeps the stream section's expanded flag across configuration changes. It
    // starts expanded, and the arrow animates to 180 degrees when expanded and to 0 when
    // collapsed.
    val isExpanded = rememberSaveable {
        mutableStateOf(true)
    }
    val arrowRotation = animateFloatAsState(
        targetValue = if (isExpanded.value) 180f else 0f
    )
    // A plain remember, so after recreation this is false until StreamTimeWindowEffect reports the
    // window again.
    var isStreamActive by remember {
        mutableStateOf(false)
    }
    val streamActiveFrom = state.value.livestream.value?.streamActiveFrom
    val streamActiveTo = state.value.livestream.value?.streamActiveTo
    val footer by state.value.footerState.collectAsState()

    // Both bounds are null when there is no livestream, and the effect pushes its active or
    // inactive result through this callback.
    StreamTimeWindowEffect(streamActiveFrom, streamActiveTo) { isStreamActive = it }

    val streamUrl = state.value.livestream.value?.streamUrl
    // The remember is keyed on the URL and the active flag, so the derived state is rebuilt
    // whenever either one changes.
    val streamState by remember(streamUrl, isStreamActive) {
        derivedStateOf {
            resolveStreamState(
                state.value.livestream.value?.streamUrl,
                isStreamActive
            )
        }
    }

    // onFooterLinkClick is an empty lambda from the screen, so footer link clicks currently have
    // no effect.
    AppFooterLazyContainer(
        colors = theme,
        footer = footer,
        onLinkClick = { url -> onFooterLinkClick(url) },
        spacing = spacing
    ) {
        item {
            // Chip selection is delegated with the navigation callback, so the intent handler
            // decides whether a chip navigates away.
            ChipsRow(
                chips = state.value.chips.value,
                selectedChip = state.value.selectedChip.value,
                onChipClick = { chipId ->
                    state.value.onEvent(VirtualsIntent.SelectChip(chipId, onNavigateToScreen))
                },
                title = stringResource(R.string.virtuals_chips_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                themeMode = ThemeMode.DARK
            )
        }

        val livestream = state.value.livestream.value
        // The stream header and section appear only when a livestream with a non-empty URL exists
        // and loading is Idle, so they are hidden while loading or after a failed load.
        if (
            livestream != null &&
            livestream.streamUrl.isNotEmpty() &&
            state.value.loadState.value == LoadState.Idle
        ) {
            item {
                ExpandableSectionHeader(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.virtuals_stream_title),
                    isExpanded = isExpanded.value,
                    arrowRotation = arrowRotation.value,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    onToggle = { _ -> isExpanded.value = !isExpanded.value },
                    backgroundColor = AppTheme.colors.surface,
                    contentColor = AppTheme.colors.onSurface,
                    textStyle = AppTheme.typography.titleSmall
                )
            }

            // isExpanded is passed so the section can collapse its content while the header item
            // above stays visible.
            virtualStreamSection(
                streamUrl = livestream.streamUrl,
                color = theme.accent,
                title = livestream.title,
                spacing = spacing,
                isExpanded = isExpanded.value,
                streamState = streamState
            )
        }

        // The filters are shown in every load state. Choosing a league sends LoadTournament, and
        // choosing a round sends SelectMeeting.
        matchdayFilterSection(
            filters = state.value.matchdayFilters,
            listState = listState,
            onLeagueSelected = { leagueId ->
                state.value.onEvent(VirtualsIntent.LoadTournament(leagueId))
            },
            onRoundSelected = { roundId ->
                state.value.onEvent(VirtualsIntent.SelectMeeting(roundId))
            }
        )

        // The countdown item is added only while a remaining time is present.
        state.value.countdown.value?.let { countdown ->
            item {
                CountdownTimer(
                    colors = countdownColors,
                    remainingTime = countdown
                )
            }
        }

        // The banner is added only when an info message is set, and the message is resolved to
        // text at composition.
        state.value.infoMessage.value?.let { message ->
            item {
                MatchdayInfoBanner(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    text = message.asString()
                )
            }
        }

        // Idle lists the events, Loading shows one skeleton card, and every other load state shows
        // the no-results text.
        when (state.value.loadState.value) {
            LoadState.Idle -> {
                // A missing eventsState or events list falls back to an empty persistent list, so
                // Idle with no data renders an empty list instead of the no-results text.
                val events = state.value.eventsState.value?.events?.value ?: persistentListOf()
                val updatingEvent = state.value.eventsState.value?.updatingEvent?.value

                sportEventsList(
                    events = events,
                    updatingEvent = updatingEvent,
                    selectedEventsState = selectedEventsState,
                    hotBetOutcomes = hotBetOutcomes,
                    goToHotBets = goToHotBets,
                    eventTitle = { event ->
                        val startTime = event.startTimestamp?.let { timestamp ->
                            formatTimestamp(timestamp, "HH:mm", Locale.getDefault())
                        }.orEmpty()
                        stringResource(R.string.virtuals_event_title, event.number, startTime)
                    },
                    onOutcomeClick = { outcome -> addEventToBetSlip(outcome) },
                    onEventClick = { event ->
                        onNavigateToScreen(
                            state.value.matchDayCode,
                            event.id,
                            event.name,
                            event.shortName
                        )
                    },
                    myBetsEventIds = myBetsEventIds,
                    showSportHeader = false
                )
            }

            LoadState.Loading -> {
                item {
                    SportEventSportCardSkeleton()
                }
            }

            else -> {
                item {
                    NoResultsFound(
                        modifier = Modifier
                            .height(150.dp)
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        text = stringResource(R.string.virtuals_no_events),
                        color = theme.textSecondary
                    )
                }
            }
        }

        // This spacer is the last item, so it adds 16dp below the event area in every load state.
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
