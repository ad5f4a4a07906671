/*
 * Renders the virtual racing screen in Jetpack Compose and sends user actions back to the view
 * model as VirtualSportEvent values. VirtualsRacingScreen collects the view model's uiState, works
 * out whether any selection exists, reports that to the view model and uses it to show or hide the
 * bet slip. It also wires lifecycle and back handling through SetupVirtualSportsSideEffects and
 * adds a pull-to-refresh. VirtualsRacingContent builds a lazy list with the category chips, then a
 * spinner, the racing content or a no-results message, and floats the bet slip over it.
 * racingContent adds the stream, chip, market and consecutive-draws items, and ConsecutiveDraws
 * draws the stepper. Everything reads one shared uiState State, and callbacks read uiState.value
 * when they run rather than keeping an earlier copy.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.virtuals.racing.VirtualsRacingViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

/**
 * Maps lifecycle events and the system back press to callbacks. Lifecycle events other than stop
 * and resume are ignored.
 */
@Composable
fun SetupVirtualSportsSideEffects(
    handleNavigateToBack: () -> Unit,
    onEvent: (VirtualSportEvent) -> Unit
) {
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_STOP -> onEvent(VirtualSportEvent.UnSubscribeEvents)
            // Resume sends the setup event before the stream load. Stop only unsubscribes, so
            // coming back from a stop runs both events again in that order.
            Lifecycle.Event.ON_RESUME -> {
                onEvent(VirtualSportEvent.SetupVirtualSport)
                onEvent(VirtualSportEvent.LoadVirtualStream)
            }
            else -> {}
        }
    }
    // While this composable is in composition, the back press is consumed here. Leaving the screen
    // then happens only through handleNavigateToBack.
    BackHandler {
        handleNavigateToBack()
    }
}

/**
 * Lays out the racing list and the bet slip over it. The chevron toggle decides whether the stream
 * section is open. The list branch comes from the screen loading state. The bet-slip action
 * fetches outcomes and hands them to betBuild.
 */
@Composable
private fun VirtualsRacingContent(
    uiState: State<VirtualRacingUiState>,
    paddingBottom: Dp,
    hotBetOutcomes: ImmutableList<String>,
    onUrlClicked: (String) -> Unit,
    onEventChipClick: (String) -> Unit,
    addEventToBetSlip: (OutcomeUiModel) -> Unit,
    onNavigateToScreen: (String, String) -> Unit,
    betBuild: (List<List<EventOutcome>>) -> Unit,
    betLoadingState: State<LoadingState>,
    theme: OverAskTheme,
    onClearSelections: () -> Unit,
    fetchOutcomes: suspend () -> List<List<EventOutcome>>,
    fetchCastOutcomes: suspend () -> List<List<EventOutcome>>,
    betBuildCastMarket: (ImmutableList<CastOutcome>, String) -> Unit,
    showBetslip: Boolean,
    setBetLoading: (LoadingState) -> Unit
) {
    val generalTheme = rememberGeneralTheme(ThemeMode.DARK)
    val sportEventSectionTheme = rememberSportEventSectionTheme(ThemeMode.DARK)
    // Survives recreation because it is saveable. It starts true, so the stream section first
    // appears expanded with the chevron at 180 degrees.
    val isChevronPointingUpState = rememberSaveable {
        mutableStateOf(true)
    }

    // Animates the rotation toward the new target on each toggle. For example, flipping from true
    // to false runs 180f down to 0f instead of jumping.
    val chevronValue = animateFloatAsState(
        targetValue = if (isChevronPointingUpState.value) 180f else 0f
    )
    // A plain remember, so it resets to false on recreation. Only the StreamAvailabilityEffect
    // callback sets it.
    var isExpandedState by remember {
        mutableStateOf(false)
    }
    // Both times are null when there is no livestream, and StreamAvailabilityEffect receives them
    // as they are.
    val startTime = uiState.value.livestream.value?.streamActiveFrom
    val endTime = uiState.value.livestream.value?.streamActiveTo
    // The footer comes from a flow in the ui state and recomposes this content whenever it emits.
    val footer by uiState.value.appFooter.collectAsState()
    // The timer reports through this callback from the stream start and end times. That flag feeds
    // streamPlayerState and is separate from the chevron's expanded state.
    StreamAvailabilityEffect(startTime, endTime) { isExpandedState = it }

    // Nothing left to bet on: reset the selections.
    LaunchedEffect(uiState.value.selectedVirtualList.value) {
        // The effect also runs on first composition, so a list that is empty on entry clears the
        // selections straight away.
        if (uiState.value.selectedVirtualList.value.isEmpty()) {
            onClearSelections()
        }
    }
    // The scope is tied to this composable. A bet-building coroutine still running when the
    // content leaves composition is cancelled with it.
    val scope = rememberCoroutineScope()
    val streamUrl = uiState.value.livestream.value?.streamUrl
    // The remember keys rebuild the derived state whenever the stream URL or the timer flag
    // changes. Inside, the unavailable title is read fresh from uiState.
    val streamState by remember(streamUrl, isExpandedState) {
        derivedStateOf {
            streamPlayerState(uiState.value.livestream.value?.unavailableLiveStreamTitle, isExpandedState)
        }
    }
    // The Box lets the bet slip be drawn on top of the scrolling list instead of below it.
    Box(modifier = Modifier.fillMaxSize()) {
        AppFooterLazyContainer(
            theme = generalTheme,
            footer = footer,
            onUrlClicked = { url -> onUrlClicked(url) },
            bottomPadding = paddingBottom.value
        ) {
            item {
                ChipsRow(
                    uiState.value.mainChips,
                    uiState.value.selectedChip,
                    { uiState.value.onEvent(VirtualSportEvent.OnChipSelected(it, onNavigateToScreen)) },
                    stringResource(R.string.virtual_categories_title),
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    theme = ThemeMode.DARK
                )
            }
            // Only Loading and Idle get their own branch. Any other loading state falls through to
            // the no-results message.
            val loadingState = uiState.value.loadingState.value
            if (loadingState == LoadingState.Loading) {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
            } else if (loadingState == LoadingState.Idle) {
                // isExpanded here is the user's chevron toggle, not the timer-driven
                // isExpandedState, which only reaches streamPlayerState.
                racingContent(
                    uiState = uiState,
                    paddingBottom = paddingBottom,
                    selectedOutcomes = uiState.value.selectedVirtualList.value,
                    hotBetOutcomes = hotBetOutcomes,
                    onEventChipClick = onEventChipClick,
                    addEventToBetSlip = addEventToBetSlip,
                    isExpanded = isChevronPointingUpState.value,
                    chevronRotation = chevronValue.value,
                    onExpandedClicked = {
                        isChevronPointingUpState.value = !isChevronPointingUpState.value
                    },
                    generalTheme = generalTheme,
                    streamState = streamState,
                    betBuildCastMarket = betBuildCastMarket,
                    sportEventSectionTheme = sportEventSectionTheme
                )
            } else {
                item {
                    NoResultsMessage(
                        Modifier
                            .height(150.dp)
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        stringResource(R.string.virtual_no_events),
                        generalTheme.genericTextColor
                    )
                }
            }
        }
        // showBetslip is the hasSelections flag worked out by the caller.
        if (showBetslip) {
            // zIndex 4f keeps the slip above the list. animateContentSize smooths height changes
            // as the slip's contents change.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .zIndex(4f)
                    .fillMaxWidth()
                    .animateContentSize()
            ) {
                BetslipVirtualsBuilder(
                    uiState.value.selectedVirtualList.value,
                    betLoadingState.value,
                    paddingBottom,
                    theme,
                    onClearSelections,
                    {
                        // Order matters here. Loading is set before the suspending fetch so the
                        // slip shows progress during it. betBuild receives the fetched lists. The
                        // catch zone is cleared only after betBuild returns. An exception from a
                        // fetch ends the coroutine before betBuild and the clear.
                        scope.launch {
                            setBetLoading(LoadingState.Loading)
                            // Cast markets are built from the cast outcomes, the rest from the regular ones.
                            val outcomes = if (uiState.value.selectedMarket.value?.subType in BetConstants.forecastBetTypes) {
                                fetchCastOutcomes()
                            } else {
                                fetchOutcomes()
                            }
                            betBuild(outcomes)
                            uiState.value.catchZone.value.clear()
                        }
                    },
                    uiState.value.betslipWarningMessage.value?.build(),
                    uiState.value.selectedMarket.value?.name ?: ""
                )
            }
        }
    }
}

/**
 * Entry composable for the screen. It turns view-model state into the selection flag and wires
 * every callback of the content to either a view-model method or a VirtualSportEvent.
 */
@Composable
fun VirtualsRacingScreen(
    viewModel: VirtualsRacingViewModel,
    paddingBottom: Dp = 0.dp,
    hotBetOutcomes: ImmutableList<String>,
    onUrlClicked: (String) -> Unit,
    onNavigateToScreen: (String, String) -> Unit,
    betBuild: (List<List<EventOutcome>>) -> Unit,
    betLoadingState: State<LoadingState>,
    setBetLoading: (LoadingState) -> Unit,
    theme: OverAskTheme,
    betBuildCastMarket: (ImmutableList<CastOutcome>, String) -> Unit
) {

    // The state is collected from the view model's uiState. The same object is later read through
    // viewModel.uiState.value as well.
    val uiState = viewModel.uiState.collectAsState()
    // These four values are read during composition so they can serve as remember keys below.
    // Reading them also makes this composable recompose when any of them changes.
    val selectedOutcomes = uiState.value.selectedVirtualList.value
    val selectedCatchZones = uiState.value.catchZone.value.selectedZones.value
    val selectedWinners = uiState.value.catchZone.value.selectedMarbles.value
    val castOutcomes = uiState.value.castOutcomes.value
    // True when any of the four collections is non-empty. For example, with only cast outcomes
    // picked, the three other checks fail, the last one passes, and the bet slip shows.
    val hasSelections by remember(selectedOutcomes, selectedCatchZones, selectedWinners, castOutcomes) {
        derivedStateOf {
            uiState.value.selectedVirtualList.value.isNotEmpty() ||
                uiState.value.catchZone.value.selectedZones.value.isNotEmpty() ||
                uiState.value.catchZone.value.selectedMarbles.value.isNotEmpty() ||
                uiState.value.castOutcomes.value.isNotEmpty()
        }
    }

    // Keyed on the boolean, so it fires on first composition and on each flip between false and
    // true. Adding a second selection while one already exists does not fire it again.
    LaunchedEffect(hasSelections) {
        viewModel.uiState.value.onEvent(
            VirtualSportEvent.OnRacingBetslipVisibilityChange(hasSelections)
        )
    }
    // Back navigation goes out as a screen change with two empty strings.
    SetupVirtualSportsSideEffects(
        handleNavigateToBack = { onNavigateToScreen("", "") },
        onEvent = { event -> uiState.value.onEvent(event) }
    )
    // A refresh sends the same setup-then-stream pair as a resume.
    PullToRefreshLayout(
        onRefresh = {
            uiState.value.onEvent(VirtualSportEvent.SetupVirtualSport)
            uiState.value.onEvent(VirtualSportEvent.LoadVirtualStream)
        }
    ) {
        VirtualsRacingContent(
            uiState = uiState,
            paddingBottom = paddingBottom,
            hotBetOutcomes = hotBetOutcomes,
            onUrlClicked = { url -> onUrlClicked(url) },
            onEventChipClick = { eventId ->
                uiState.value.onEvent(VirtualSportEvent.OnEventSelected(eventId))
            },
            addEventToBetSlip = { outcome -> viewModel.toggleOutcome(outcome) },
            onNavigateToScreen = { id, sportName -> onNavigateToScreen(id, sportName) },
            betBuild = betBuild,
            betLoadingState = betLoadingState,
            theme = theme,
            onClearSelections = { viewModel.clearSelection() },
            fetchOutcomes = { viewModel.getVirtualWinnersWithConsecutiveDraws() },
            fetchCastOutcomes = { viewModel.getVirtualCastWithConsecutiveDraws() },
            betBuildCastMarket = betBuildCastMarket,
            showBetslip = hasSelections,
            setBetLoading = setBetLoading
        )
    }
}

/**
 * Adds the racing items to the enclosing lazy list: an optional stream section, event chips, then
 * whatever the markets loading state calls for. It is not itself composable. Its conditions read
 * uiState.value while the list is built, and each item lambda composes on its own.
 */
fun LazyListScope.racingContent(
    uiState: State<VirtualRacingUiState>,
    paddingBottom: Dp,
    selectedOutcomes: ImmutableList<VirtualRacingOutcomeModel>,
    hotBetOutcomes: ImmutableList<String>,
    onEventChipClick: (String) -> Unit,
    addEventToBetSlip: (OutcomeUiModel) -> Unit,
    isExpanded: Boolean,
    chevronRotation: Float,
    onExpandedClicked: () -> Unit,
    generalTheme: GeneralTheme,
    streamState: String?,
    betBuildCastMarket: (ImmutableList<CastOutcome>, String) -> Unit,
    sportEventSectionTheme: SportEventSectionTheme
) {
    val streamInfo = uiState.value.livestream.value
    // The stream section appears only when there is stream info and its URL is non-empty.
    if (streamInfo != null && streamInfo.streamUrl.isNotEmpty()) {
        item {
            // The same isExpanded value drives both the chevron and whether LivestreamSection
            // shows the player.
            ExpandableSection(
                Modifier.fillMaxWidth(),
                stringResource(R.string.virtual_stream_title),
                isExpanded,
                chevronRotation,
                PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                { onExpandedClicked() },
                AppTheme.colors.backgroundSecondary,
                AppTheme.colors.textPrimary,
                AppTheme.typography.subtitle
            )
        }
        // LivestreamSection is called at list-building level, outside any item. It receives the
        // same isExpanded flag as the header above it.
        LivestreamSection(
            streamInfo.unavailableLiveStreamTitle,
            generalTheme.screenBackground,
            streamInfo.streamUrl,
            paddingBottom,
            isExpanded,
            streamState
        )
    }
    item {
        ChipsRow(
            uiState.value.eventsChips.value,
            uiState.value.selectedEventChip.value ?: ChipModel(),
            { chip -> onEventChipClick(chip) },
            stringResource(R.string.virtual_events_title),
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 8.dp),
            theme = ThemeMode.DARK
        )
    }
    val marketsLoadingState = uiState.value.marketsLoadingState.value
    // Three outcomes. Idle shows markets, timer, market body and draws, then returns. Loading
    // shows a spinner and returns. Any other state leaves only a spacer.
    if (marketsLoadingState == LoadingState.Idle) {
        item {
            ChipsRow(
                uiState.value.marketChips.value,
                uiState.value.selectedMarketChip.value ?: ChipModel(),
                { uiState.value.onEvent(VirtualSportEvent.OnMarketChipSelected(it)) },
                stringResource(R.string.virtual_markets_title),
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                theme = ThemeMode.DARK
            )
        }
        item {
            val selectedEvent = uiState.value.selectedEvent.value
            if (selectedEvent != null) {
                // A missing start timestamp is passed as 0L.
                EventTimer(sportEventSectionTheme, selectedEvent.startTimeStamp ?: 0L)
            }
        }
        item {
            val market = uiState.value.selectedMarket.value
            if (market != null) {
                // The market body is chosen by the subtype string. Any subtype not named here
                // falls to DefaultRacingMarket.
                when (market.subType) {
                    "FORECAST", "TRICAST" -> {
                        val castOutcomes = uiState.value.castOutcomes.value
                        val raceType = uiState.value.racingEventType.value
                        // A null race type falls back to MARBLE for the header title only. The
                        // raw, possibly null, raceType is still passed to VirtualRacingCastMarket.
                        val header = VirtualRacingMarketConfigurationModel(
                            stringResource(raceTypeTitleRes(uiState.value.racingEventType.value ?: GameVariant.MARBLE)),
                            stringResource(R.string.positions),
                            1f,
                            1f
                        )
                        // TRICAST asks for 3 positions and FORECAST for 2.
                        val positions = if (market.subType == "TRICAST") 3 else 2
                        // With no selected event, the id passed on is an empty string.
                        val eventId = uiState.value.selectedEvent.value?.id.orEmpty()
                        VirtualRacingCastMarket(
                            market,
                            castOutcomes,
                            { position, outcomeRef, number ->
                                uiState.value.onEvent(
                                    VirtualSportEvent.OnCastPositionSelected(position, outcomeRef, number)
                                )
                            },
                            raceType,
                            header,
                            positions,
                            betBuildCastMarket,
                            eventId
                        )
                    }
                    "REVERSE_FORECAST", "REVERSE_TRICAST" -> {
                        val header = VirtualRacingMarketConfigurationModel(
                            stringResource(raceTypeTitleRes(uiState.value.racingEventType.value ?: GameVariant.MARBLE)),
                            stringResource(R.string.positions),
                            1f,
                            1f
                        )
                        // REVERSE_TRICAST asks for 3 positions and REVERSE_FORECAST for 2. This
                        // follows the same pattern as the forward cast branch.
                        val positions = if (market.subType == "REVERSE_TRICAST") 3 else 2
                        val raceType = uiState.value.racingEventType.value
                        val castOutcomes = uiState.value.castOutcomes.value
                        val eventId = uiState.value.selectedEvent.value?.id.orEmpty()
                        VirtualRacingReverseCastMarket(
                            header,
                            market,
                            positions,
                            raceType,
                            betBuildCastMarket,
                            castOutcomes,
                            { outcomeRef, number ->
                                uiState.value.onEvent(
                                    VirtualSportEvent.OnReverseCastPositionSelected(outcomeRef, number)
                                )
                            },
                            eventId
                        )
                    }
                    "WINNER_AND_CATCHZONE" -> {
                        val raceType = uiState.value.racingEventType.value
                        // Unlike the cast branches, this one has no fallback. With a null race
                        // type the item renders nothing.
                        if (raceType != null) {
                            VirtualRacingCatchZoneMarket(
                                VirtualRacingMarketConfigurationModel(
                                    stringResource(raceTypeTitleRes(raceType)),
                                    stringResource(R.string.catch_zone),
                                    3f,
                                    2f
                                ),
                                zones = uiState.value.catchZone.value.allRunners,
                                runners = uiState.value.catchZone.value.winnersWithPrizes,
                                selectedZones = uiState.value.catchZone.value.selectedZones.value,
                                selectedRunners = uiState.value.catchZone.value.selectedMarbles.value,
                                onZoneSelected = { uiState.value.onEvent(VirtualSportEvent.OnZoneSelected(it)) },
                                onMarbleSelected = { uiState.value.onEvent(VirtualSportEvent.OnCatchZoneMarbleSelected(it)) }
                            )
                        }
                    }
                    else -> DefaultRacingMarket(
                        market,
                        uiState.value.racingEventType.value,
                        addEventToBetSlip,
                        selectedOutcomes,
                        hotBetOutcomes
                    )
                }
            }
        }
        item {
            val consecutiveDrawsState = uiState.value.consecutiveModel.value
            // The stepper appears only once the consecutive model exists.
            if (consecutiveDrawsState != null) {
                ConsecutiveDraws(
                    {
                        uiState.value.onEvent(
                            VirtualSportEvent.OnConsecutiveButtonClicked(ChangeDirection.DECREASE)
                        )
                    },
                    {
                        uiState.value.onEvent(
                            VirtualSportEvent.OnConsecutiveButtonClicked(ChangeDirection.INCREASE)
                        )
                    },
                    consecutiveDrawsState.consecutiveNumber.value,
                    consecutiveDrawsState.canIncrease.value,
                    consecutiveDrawsState.canDecrease.value
                )
            }
        }
        // The early return keeps the Loading spinner and the trailing spacer out of the Idle
        // layout.
        return
    }
    if (marketsLoadingState == LoadingState.Loading) {
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
        // This return skips the trailing spacer while markets load.
        return
    }
    item {
        // Shown for any markets state other than Idle or Loading, so the list still keeps some
        // height below the chips.
        Spacer(modifier = Modifier.height(150.dp))
    }
}

/**
 * Draws a label and a minus, count, plus stepper. Each takes half the row width. The buttons only
 * report taps, and the count shown is whatever the caller passes.
 */
@Composable
fun ConsecutiveDraws(
    onDecreaseClicked: () -> Unit,
    onIncreaseClicked: () -> Unit,
    consecutiveDraws: Int,
    isAddEnabled: Boolean,
    isSubtractEnabled: Boolean
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 48.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.virtual_consecutive_draws),
            modifier = Modifier.weight(0.5f),
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body
        )
        Spacer(modifier = Modifier.width(16.dp))
        // Subtract & Add buttons around the current count
        Row(
            modifier = Modifier.weight(0.5f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_minus),
                contentDescription = null,
                modifier = Modifier
                    .width(40.dp)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .clickable(enabled = isSubtractEnabled) {
                        onDecreaseClicked.invoke()
                    }
                    .graphicsLayer { alpha = if (isSubtractEnabled) 1f else 0.5f }
            )
            // Weight 1f lets the count fill the space between the two 40dp buttons, with the
            // number centred in it.
            Text(
                text = consecutiveDraws.toString(),
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.title
            )
            Image(
                painter = painterResource(R.drawable.ic_plus),
                contentDescription = null,
                modifier = Modifier
                    .width(40.dp)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .clickable(enabled = isAddEnabled) { onIncreaseClicked.invoke() }
                    .graphicsLayer { alpha = if (isAddEnabled) 1f else 0.5f }
            )
        }
    }
}
