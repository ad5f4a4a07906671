/*
 * Builds the virtual matchday details screen in Compose. The screen composable collects the
 * matchday and event view model states, wires lifecycle and event-change side effects, and passes
 * both states to the content composable inside a pull-to-refresh layout. The content composable
 * keeps local expand and stream-availability flags, derives footer text from them, and fills a
 * lazy footer container through buildFooterContent. That function emits a spacer, an optional
 * stream header and player, the rounds selector, and the event title and markets. User actions go
 * back as MatchdayEvent values sent to the current matchday state's onEvent, or as EventUiEvent
 * values sent to the event view model.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.virtuals.matchdaydetails.VirtualsMatchdayDetailsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.event.EventUiEvent
import gr.dorberen.ui.presentation.main_activity.screens.event.EventViewModel

/**
 * Writes the flag directly. updateBooleanState delegates here, so each availability callback
 * becomes a plain state write that recomposes any reader of the flag.
 */
private fun setBooleanState(
    c1: MutableState<Boolean>, 
    z: Boolean
) {
    c1.value = z
}

private fun getSheetState(
    zr: State<FooterModel>
): FooterModel {
    return zr.value
}

private fun updateBooleanState(
    c1: MutableState<Boolean>, 
    z: Boolean
) {
    setBooleanState(c1, z)
}

/**
 * Builds footer text from the current stream URL, which is null when there is no virtual stream.
 * In VirtualsMatchdayDetailsContent the flag passed in is the availability state c2, not the
 * expand state c1, so isExpanded here follows stream availability.
 */
private fun createFooterText(
    zr: State<MatchdayDetailsState>,
    c1: MutableState<Boolean>
): FooterText {
    return buildFooterText(
        streamUrl = zr.value.virtualStream.value?.streamUrl,
        isExpanded = isFlagSet(c1)
    )
}

private fun getFooterText(
    zr: State<FooterText>
): FooterText {
    return zr.value
}

private fun invokeUrlClick(
    gv: (String) -> Unit,
    url: String
) {
    gv(url)
}

/**
 * Emits the lazy list items in a fixed order: spacer, stream header and player, rounds selector,
 * then event title and markets. It reads zr.value when the container runs this block, so items
 * reflect the latest matchday state. The title appears only when eventModel is non-null. The
 * markets appear only while the load state is Idle; any other load state renders just the title.
 */
private fun buildFooterContent(
    zr: State<MatchdayDetailsState>,
    we: LazyListState,
    ax: GeneralTheme,
    c1: MutableState<Boolean>,
    f1: Float,
    zr1: State<Float>,
    zr2: State<FooterText>,
    qo: SportEventSectionTheme,
    jk: LoadState,
    list: List<MarketGroup>,
    k: EventUiState,
    gv: (EventUiEvent) -> Unit,
    o: ListSlice<EventOutcome>,
    o1: ListSlice<String>,
    gv2: (EventOutcome) -> Unit,
    lazy: LazyListScope
) {

    // ========================================
    // Spacer to separate content from Header
    // ========================================
    lazy.item {
        Spacer(
            modifier = Modifier.height(
                SpacingConstants.SPACING_MEDIUM.dp
            )
        )
    }

    // ========================================
    // Render virtual stream info row
    // ========================================
    zr.value.virtualStream.value?.let { value ->
        if (value.streamUrl.isNotEmpty()) {
            // Header and player are added only when the stream URL is non-empty, so a null stream
            // or an empty URL skips both. Tapping the header flips c1, and zr1 animates the arrow
            // between 0 and 180 degrees.
            lazy.item {
                ExpandableSectionHeader(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.virtual_stream_title),
                    expanded = c1.value,
                    arrowRotation = zr1.value,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    onExpandedChange = { _ -> c1.value = !c1.value },
                    containerColor = AppTheme.colors.headerContainer,
                    contentColor = AppTheme.colors.headerContent,
                    textStyle = AppTheme.typography.sectionTitle
                )
            }
            // The expand flag is read once here and passed by value, so the player gets the value
            // current when this block ran.
            val booleanValue = c1.value
            lazy.virtualStreamPlayer(
                value.streamUrl,
                ax.screenBackground,
                value.unavailableLiveStreamTitle,
                f1,
                booleanValue,
                getFooterText(zr2)
            )
        }

    }

    // ========================================
    // Rounds Selector
    // ========================================
    lazy.roundsSelector(
        state = zr.value.chipListState,
        listState = we,
        onRoundClick = { s1 ->
            onRoundClick(zr, s1)
        },
        onEventClick = { s1 ->
            onEventClick(zr, s1)
        })

    // ==========================================
    // Render event title
    // ==========================================
    zr.value.eventModel.value?.let { value ->
        lazy.eventTitle(value.name, value.startTime, qo)

        // ==========================================
        // Render event markets
        // ==========================================
        when (jk) {
            is LoadState.Idle -> lazy.eventMarkets(
                marketGroups = list,
                eventUiState = k,
                eventAction = gv,
                eventUiModel = zr.value.eventModel,
                selectedOutcomes = o,
                hotBetOutcomes = o1,
                generalTheme = ax,
                onOutcomeClick = { gv2(it) })

            else -> Unit
        }

    }

}

/**
 * Sends the round id to whatever state object is current at click time, not the one captured when
 * the lambda was built.
 */
private fun onRoundClick(
    zr: State<MatchdayDetailsState>,
    roundId: String
) {
    zr.value.onEvent(MatchdayEvent.RoundClick(roundId))
}

/**
 * Same as onRoundClick, but for an event id from the rounds selector.
 */
private fun onEventClick(
    zr: State<MatchdayDetailsState>,
    eventId: String
) {
    zr.value.onEvent(MatchdayEvent.EventClick(eventId))
}

/**
 * Virtuals Matchday Details screen.
 *
 * @param toTop Top distance after exceeding limit.
 * @param viewModel Virtuals Matchday Details view model.
 * @param onNavigateToScreen On navigation callback.
 * @param addEventToBetSlip On add event to bet slip callback.
 * @param eventViewModel Event view model.
 * @param selectedEvents Selected outcomes from user.
 * @param hotBetOutcomes Hot bet outcomes from user.
 */
@Composable
fun VirtualsMatchdayDetailsScreen(
    toTop: Float,
    viewModel: VirtualsMatchdayDetailsViewModel,
    onNavigateToScreen: (routeName: String, routeId: String) -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    eventViewModel: EventViewModel,
    selectedEvents: State<ListSlice<EventOutcome>>,
    hotBetOutcomes: ListSlice<String>
) {

    // ========================================
    // State definition
    // ========================================
    val zr: State<MatchdayDetailsState> = viewModel.uiState.collectAsState()
    // Both flows are collected here, so this composable recomposes whenever either view model
    // emits.
    val zr3 = eventViewModel.uiState.collectAsState()
    // The event model state held inside the matchday state; it keys the fetch effect in the
    // side-effects composable.
    val c1 = zr.value.eventModel


    // ========================================
    // Collect side-effects
    // ========================================
    SetupVirtualMatchdayDetailsSideEffects(c1, {
        // The arguments map in order to ev (navigate with the route name and argument read at call
        // time), ev2 (retry), ev3 (filter), ev4 (search) and f (fetch event data for an id with
        // false as the second argument).
        onNavigateToScreen(zr.value.routeName, zr.value.routeArgument)
    }, {
        viewModel.uiState.value.onEvent(MatchdayEvent.RetryClick)
    }, {
        onFilterClick(viewModel)
    }, {
        onSearchClick(viewModel)
    }, { it ->
        eventViewModel.onEvent(EventUiEvent.FetchEventData(it, false))
    })

    // ========================================
    // Main Container for content and loading
    // ========================================
    PullToRefreshLayout(onRefresh = {
        viewModel.uiState.value.onEvent(MatchdayEvent.RetryClick)
    }) {

        // ==========================================
        // Main content.
        // ==========================================
        VirtualsMatchdayDetailsContent(uiState = zr,
            toTop = toTop,
            onUrlClick = { str ->
                // URL clicks are ignored on this screen
            },
            addEventToBetSlip = { item ->
                addEventToBetSlip(item)
            },
            selectedOutcomes = selectedEvents.value,
            hotBetOutcomes = hotBetOutcomes,
            eventUiState = extractEventUiState(zr3),
            onEvent = eventViewModel::onEvent)

    }

}

/**
 * Reads the event state value during composition, so markets and load state recompose on each
 * emission.
 */
private fun extractEventUiState(
    zr: State<EventUiState>
): EventUiState {
    return zr.value
}

private fun onFilterClick(
    viewModel: VirtualsMatchdayDetailsViewModel
) {
    viewModel.uiState.value.onEvent(MatchdayEvent.FilterClick)
}

private fun onSearchClick(
    viewModel: VirtualsMatchdayDetailsViewModel
) {
    viewModel.uiState.value.onEvent(MatchdayEvent.SearchClick)
}

/**
 * Registers three side effects: a fetch whenever the event model changes, lifecycle-driven
 * matchday events, and the navigation callback handed to LoadingOverlay.
 */
@Composable
private fun SetupVirtualMatchdayDetailsSideEffects(
    e: State<EventUiModel?>,
    ev: () -> Unit,
    ev2: () -> Unit,
    ev3: () -> Unit,
    ev4: () -> Unit,
    f: (String) -> Unit
) {
    // Keyed on the event model value, so the effect restarts each time a different model is set. A
    // null model, or a model with a null id, triggers no fetch.
    LaunchedEffect(e.value) {
        val value = e.value
        if (value != null) {
            val s = value.id
            if (s != null) {
                f(s)
            }
        }
    }
    // The callbacks are passed as ev4, ev2, ev3, so onLifecycleEvent's ev slot holds the search
    // action. ON_STOP therefore sends SearchClick, and ON_RESUME sends RetryClick followed by
    // FilterClick.
    OnLifecycleEvent { _, event ->
        onLifecycleEvent(ev4, ev2, ev3, event)
    }
    LoadingOverlay {
        invokeAction(ev)
    }
}

private fun onLifecycleEvent(
    ev: () -> Unit,
    ev2: () -> Unit,
    ev3: () -> Unit,
    event: Lifecycle.Event
) {
    // ON_RESUME runs ev2 before ev3, ON_STOP runs ev, and every other lifecycle event is ignored.
    when (event) {
        Lifecycle.Event.ON_RESUME -> {
            ev2()
            ev3()
        }
        Lifecycle.Event.ON_STOP -> ev()
        else -> Unit
    }
}

private fun invokeAction(
    ev: () -> Unit
) {
    ev()
}

/**
 * Render screen content.
 *
 * @param uiState Screen state.
 * @param toTop Top distance after exceeding limit
 * @param onUrlClick On url click listener callback.
 * @param addEventToBetSlip Add event to bet slip callback.
 * @param selectedOutcomes Selected outcomes from user.
 * @param hotBetOutcomes Hot bet outcomes from user.
 * @param eventUiState Event UI State.
 */
@Composable
fun VirtualsMatchdayDetailsContent(
    uiState: State<MatchdayDetailsState>,
    toTop: Float,
    onUrlClick: (String) -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    selectedOutcomes: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    eventUiState: EventUiState,
    onEvent: (EventUiEvent) -> Unit
) {

    // ========================================
    // States
    // ========================================
    val we = rememberLazyListState()

    // ========================================
    // Theme
    // ========================================
    val t = ThemeMode.DARK
    // Both themes are built from ThemeMode.DARK on each composition.
    val ax = generalTheme(t)
    val qo = sportEventSectionTheme(t)

    // ========================================
    // Fields from event UI State
    // ========================================
    val list = eventUiState.markets
    // Markets are passed on unchanged; whether they render is decided by this load state in
    // buildFooterContent.
    val jk = eventUiState.loadingState

    // ========================================
    // Inner states
    // ========================================
    val c1 = rememberSaveable { createTrueState() }
    // Arrow rotation follows the expanded state
    val zr1 = animateFloatAsState(if (c1.value) 180f else 0f)
    // Holds whether the stream is inside its active window. It starts false and only
    // StreamAvailabilityObserver sets it. It uses remember, so it resets on recreation, while c1
    // uses rememberSaveable, starts true and survives recreation.
    val c2 = remember { mutableStateOf(false) }

    // Bounds of the stream window; both are null when there is no virtual stream.
    val l = uiState.value.virtualStream.value?.streamActiveFrom
    val l1 = uiState.value.virtualStream.value?.streamActiveTo
    // ========================================
    // Sheet state
    // ========================================
    val zr2 = uiState.value.footerText.collectAsState()
    // Each availability change from the observer writes c2, which changes the key z of zr3 below.
    StreamAvailabilityObserver(l, l1) {
        updateBooleanState(c2, it)
    }

    val value = uiState.value.virtualStream.value

    val s: String? = value?.streamUrl


    val z = isFlagSet(c2)
    // The derived state is rebuilt whenever the stream URL or the availability flag changes, and
    // it recomputes the footer text from uiState and c2. For example, if the URL stays the same
    // and availability goes from false to true, z changes and a new derived state is built with
    // the true flag.
    val zr3 = remember(s, z) { derivedStateOf { createFooterText(uiState, c2) } }
    // The footer sheet gets the collected footer model, while the content block gets the derived
    // footer text zr3. URL taps from the footer go to onUrlClick, which the screen composable
    // ignores.
    AppFooterLazyContainer(
        topBarTheme = ax, footerSheetState = getSheetState(zr2), onUrlClick = {
            invokeUrlClick(onUrlClick, it)
        }, toTop = toTop, content = {

            buildFooterContent(
                zr = uiState,
                we = we,
                ax = ax,
                c1 = c1,
                f1 = toTop,
                zr1 = zr1,
                zr2 = zr3,
                qo = qo,
                jk = jk,
                list = list,
                k = eventUiState,
                gv = onEvent,
                o = selectedOutcomes,
                o1 = hotBetOutcomes,
                gv2 = addEventToBetSlip,
                lazy = this
            )


        })


}

private fun isFlagSet(c1: MutableState<Boolean>): Boolean {
    return c1.value
}

/**
 * The expand state starts true, so the stream section is open on first display.
 */
private fun createTrueState(): MutableState<Boolean> {
    return mutableStateOf(true)
}
