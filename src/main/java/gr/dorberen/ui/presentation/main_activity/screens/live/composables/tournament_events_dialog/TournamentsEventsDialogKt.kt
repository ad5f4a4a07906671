/*
 * Shows a full-screen dialog that lists a tournament's events, grouped under competition headers
 * that can be collapsed. TournamentsEventsDialog turns lifecycle events into fetch, initialize and
 * unsubscribe requests through onEvent, then draws according to uiState.loadingState: a spinner,
 * the title and the coupon list, or a no-results or error message with a close icon. Expanded
 * state lives in uiState.expandedStateMap, keyed by competition id, where a missing entry means
 * expanded. The title toggle, the coupon headers and the initial scroll all read the map that way
 * and change it only through DialogEvent.UpdateExpandedMap. Tapping a row closes the dialog if it
 * is the current event; otherwise it opens that event as live.
 */
package gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.collections.immutable.ImmutableList
import unnamed.ColorResolver
import unnamed.CouponModel
import unnamed.EventArguments
import unnamed.EventUiModel
import unnamed.GenericErrorMessage
import unnamed.LoadingCircle
import unnamed.NoResultsMessage
import unnamed.OnLifecycleEvent
import unnamed.OutrightEventTitle
import unnamed.R
import unnamed.SportDetails
import unnamed.SportEventSectionTheme
import unnamed.SportEventStatus
import unnamed.TeamPgEvent
import unnamed.TeamsAndScoreIpEvent
import unnamed.ThemeMode
import unnamed.ThemeMode2
import unnamed.TournamentsEventDialogUiState
import unnamed.defaultSportEventSectionTheme
import unnamed.generalTheme
import unnamed.LoadingState
import unnamed.shouldFetchData
import unnamed.shouldInitializeValues
import unnamed.shouldUnsubscribe

/** Modifier for the loading and message placeholders of the dialog. */
private val headerModifier = Modifier
    .height(150.dp)
    .fillMaxWidth()
    .padding(horizontal = 16.dp)

/**
 * Header row: the sport icon and title sit on the left, and the right side holds the
 * expand-all/collapse-all toggle, a thin divider and the close icon. SpaceBetween pushes the two
 * groups to opposite edges.
 */
@Composable
private fun TournamentsEventDialogTitle(
    uiState: TournamentsEventDialogUiState,
    sportId: String,
    onDismiss: () -> Unit,
    onEvent: (DialogEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TitleWithIcon(sportId, uiState.sportTitle)

        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val sizeModifier = Modifier
                .testTag(stringResource(R.string.tournament_events_toggle_tag))
                .padding(horizontal = 2.dp)
                .size(16.dp)
            // True when at least one coupon is expanded. Coupons absent from the map render
            // expanded, so they count as expanded here.
            val isChecked = uiState.coupons.any { uiState.expandedStateMap[it.competitionId] ?: true }
            // Collapses every coupon when any is expanded, else expands them all
            val toggleModifier = sizeModifier.toggleable(
                value = isChecked,
                onValueChange = {
                    if (isChecked) {
                        // Sends one event per coupon, including coupons that have no displayed
                        // events, so the map gets an explicit entry for every competition.
                        for (coupon in uiState.coupons) {
                            onEvent(DialogEvent.UpdateExpandedMap(coupon.competitionId, false))
                        }
                    } else {
                        for (coupon in uiState.coupons) {
                            onEvent(DialogEvent.UpdateExpandedMap(coupon.competitionId, true))
                        }
                    }
                }
            )
            // Shows the collapse icon while any coupon is expanded, otherwise the expand
            // icon, matching what a tap will do.
            Image(
                painter = painterResource(
                    if (isChecked) R.drawable.ic_collapse_all else R.drawable.ic_expand_all
                ),
                contentDescription = null,
                modifier = toggleModifier,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
            )

            // Vertical 1dp by 16dp separator between the toggle and the close icon.
            Divider(
                modifier = Modifier
                    .padding(end = 6.dp)
                    .height(16.dp)
                    .width(1.dp),
                color = MaterialTheme.colorScheme.outline,
            )

            // Close icon that calls onDismiss directly. It carries the same test tag as the icon
            // in DismissIcon.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .testTag(stringResource(R.string.dismiss_icon_tag))
                    .padding(end = 14.dp)
                    .size(12.dp)
                    .clickable { onDismiss() },
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
            )
        }
    }
}

/**
 * Draws one event inside a coupon: the title area fills the row, and the whole column is one click
 * target that reports the event id and the coupon's sport details.
 */
@Composable
fun TournamentsEventRow(
    index: Int,
    event: EventUiModel,
    sportDetails: SportDetails,
    onEventClick: (String, SportDetails) -> Unit,
    isLive: Boolean,
    isInMyBets: Boolean,
    onShowLiveStatsClicked: (Boolean, Int) -> Unit,
    language: String,
    backgroundColor: Color,
    sportEventSectionTheme: SportEventSectionTheme,
    isLiveStatsExpanded: Boolean,
    modifier: Modifier = Modifier,
    hasBoost: Boolean = false,
    isDisabled: Boolean = false,
    isSelected: Boolean = false,
    isEnabled: Boolean = true,
    onIgnore: (EventUiModel) -> Unit = {},
    shape: Shape,
) {
    // Read once here, because stringResource can only be called in composable scope and the
    // semantics block is not.
    val rowTag = stringResource(R.string.tournament_event_row_tag)
    Column(
        modifier = modifier
            .semantics {
                // The tag is the resource text followed by the index, e.g. "row" and 3 give
                // "row3". The index counts from zero within each coupon.
                testTag = rowTag + index
            }
            .fillMaxWidth()
            .background(backgroundColor, shape)
            .clickable(enabled = !isDisabled) { onEventClick(event.id, sportDetails) }
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp)
        ) {
            // As the only weighted child of the row, this column takes all the width left after
            // the horizontal padding and the trailing 8dp spacer.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(0.45f)
            ) {
                Spacer(modifier = Modifier.height(4.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Outright (TNMT) events have no teams, so they show only the event name. This
                    // check comes before isLive, so an outright event shows its name even when
                    // live.
                    if (event.sortCode == "TNMT") {
                        OutrightEventTitle(
                            event.name,
                            sportEventSectionTheme.teamTextColor,
                            16.dp,
                            2.dp,
                            isDisabled,
                            sportEventSectionTheme.shimmeringColor,
                        )
                    } else if (isLive) {
                        // Live layout, with the clock, both teams and the score taken from the
                        // event's team models. TournamentsEventDialogContent always passes isLive
                        // = true, so its non-TNMT rows land here.
                        TeamsAndScoreIpEvent(
                            event.id,
                            event.clock,
                            event.homeTeam,
                            event.awayTeam,
                            sportEventSectionTheme.teamTextColor,
                            sportEventSectionTheme.setTextColor,
                            sportEventSectionTheme.dateTextColor,
                            isDisabled,
                            sportEventSectionTheme.shimmeringColor,
                            sportEventSectionTheme.dateTextColor,
                        )
                    } else {
                        // Pregame layout shows only the team names; a missing team shows as an
                        // empty name.
                        TeamPgEvent(
                            event.homeTeam?.name ?: "",
                            event.awayTeam?.name ?: "",
                            sportEventSectionTheme.teamTextColor,
                            isDisabled,
                            sportEventSectionTheme.shimmeringColor,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
        }

        // The live and pregame indicators wait for IndicatorsIpEvent and IndicatorsPgEvent (listed: another version's
        // event theme and live stats toggle):
        // if (isLive) {
        //     IndicatorsIpEvent(
        //         sportEventSectionTheme,
        //         event,
        //         false,
        //         hasBoost,
        //         onIgnore,
        //         isInMyBets,
        //         isEnabled,
        //         index,
        //         language,
        //         onShowLiveStatsClicked,
        //         isLiveStatsExpanded,
        //         isDisabled,
        //         isSelected,
        //     )
        // } else {
        //     IndicatorsPgEvent(
        //         sportEventSectionTheme,
        //         event,
        //         false,
        //         isInMyBets,
        //         index = index,
        //         language = language,
        //         onShowLiveStatsClicked = onShowLiveStatsClicked,
        //         isLiveStatsExpanded = isLiveStatsExpanded,
        //         isLive = false,
        //         isDisabled = isDisabled,
        //         disabledColor = sportEventSectionTheme.disabledColor,
        //     )
        // }
    }
}

/**
 * Entry point of the dialog. It wires lifecycle events, theme colours and the click routing around
 * the current loading state, and receives all data through uiState.
 */
@Composable
fun TournamentsEventsDialog(
    sportId: String? = null,
    currentEventId: String? = null,
    tournamentId: String? = null,
    sportName: String? = null,
    uiState: TournamentsEventDialogUiState,
    onEvent: (DialogEvent) -> Unit,
    myBetsEventIds: List<String>,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    dismissDialog: () -> Unit,
    getRegionFlagUrl: (String) -> String
) {
    // The theme is fixed to dark, whatever the system setting is.
    val themeMode = ThemeMode.DARK
    val colors = generalTheme(themeMode)
    // Starts from the default dark section theme and replaces its first property with the Material
    // surface colour.
    val sportEventSectionTheme = defaultSportEventSectionTheme(themeMode).copy(MaterialTheme.colorScheme.surface)

    // The checks run in order, so each lifecycle event sends at most one DialogEvent.
    OnLifecycleEvent { _, lifecycleEvent ->
        if (shouldFetchData(lifecycleEvent)) {
            // Null ids are sent as empty strings.
            onEvent(DialogEvent.FetchData(sportId ?: ""))
        } else if (shouldInitializeValues(lifecycleEvent)) {
            // dismissDialog goes along so the handler of InitializeValues can close the dialog.
            onEvent(DialogEvent.InitializeValues(currentEventId ?: "", sportName ?: "", dismissDialog))
        } else if (shouldUnsubscribe(lifecycleEvent)) {
            // Stops the event updates that the fetch started.
            onEvent(DialogEvent.UnsubscribeEvents)
        }
    }

    Box(modifier = Modifier.fillMaxWidth())

    // Only the dismiss icons close the dialog
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The dialog ignores platform width and this column fills it, so the content covers the
        // whole window.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.screenBackground)
        ) {
            // Error is matched with is because it carries data; the other states are single
            // objects.
            when (uiState.loadingState) {
                LoadingState.Loading -> {
                    // This state shows no close icon, and the dialog ignores dismiss requests, so
                    // it stays open until the state changes.
                    LoadingCircle(headerModifier)
                }

                LoadingState.Idle -> {
                    val listState = rememberLazyListState()
                    // Destructuring a MutableState gives its value and a setter. Because it is
                    // keyed on currentEventId, the live-stats selection resets to empty when the
                    // current event changes.
                    val (selectedEventId, onShowLive) = remember(currentEventId) { mutableStateOf("") }

                    // A null sportId becomes an empty string for the icon lookup.
                    TournamentsEventDialogTitle(uiState, sportId ?: "", dismissDialog, onEvent)

                    // Scroll to the coupon that holds the current event
                    LaunchedEffect(currentEventId) {
                        // Works out the lazy-list index of the target coupon's header using the
                        // same layout rules as TournamentsEventDialogContent. Example: coupon A
                        // has 2 displayed events and is expanded, B has none, C has 3 but is
                        // collapsed, and D holds the current event. A takes items 0 to 2, B adds
                        // nothing, C takes item 3, so D's header is item 4.
                        var itemIndex = 0
                        for (coupon in uiState.coupons) {
                            val displayedEvents = coupon.events.value.filter { it.displayed.value }
                            // Coupons with no displayed events produce no list items, so they add
                            // nothing to the count.
                            if (displayedEvents.isEmpty()) continue
                            if (displayedEvents.any { it.id == currentEventId }) {
                                // Scrolls to the coupon header, not to the event row itself. If no
                                // coupon holds the event, the list stays at the top.
                                listState.scrollToItem(itemIndex)
                                break
                            }
                            itemIndex += 1
                            // A missing map entry counts as expanded, the same default the list
                            // uses, so the index matches what is actually drawn.
                            if (uiState.expandedStateMap[coupon.competitionId] ?: true) {
                                itemIndex += displayedEvents.size
                            }
                        }
                    }

                    // Rows report plain event ids. The lambda below decides whether a tap closes
                    // the dialog or navigates.
                    TournamentsEventDialogContent(
                        uiState,
                        listState,
                        currentEventId,
                        uiState.coupons,
                        uiState.language,
                        { eventId, sportDetails ->
                            if (eventId == currentEventId) {
                                // Tapping the event that is already open only closes the dialog.
                                dismissDialog()
                            } else {
                                // Any other event opens with the live status, whatever its actual
                                // state is.
                                onEventClick(EventArguments(SportEventStatus.LIVE, eventId), sportDetails)
                            }
                        },
                        myBetsEventIds,
                        { uiState.expandedStateMap[it] ?: true },
                        { competitionId, isExpanded ->
                            onEvent(DialogEvent.UpdateExpandedMap(competitionId, isExpanded))
                        },
                        selectedEventId,
                        onShowLive,
                        sportEventSectionTheme,
                        getRegionFlagUrl,
                    )
                }

                // The close icon is drawn above the message because the dialog cannot be dismissed
                // any other way.
                LoadingState.NoResults -> {
                    DismissIcon(onDismiss = { dismissDialog() })
                    NoResultsMessage(
                        headerModifier,
                        stringResource(R.string.no_events_message),
                        colors.genericTextColor,
                    )
                }

                is LoadingState.Error -> {
                    // The error details are not shown; only a generic message appears.
                    DismissIcon(onDismiss = { dismissDialog() })
                    GenericErrorMessage(
                        headerModifier,
                        color = colors.genericTextColor,
                    )
                }
            }
        }
    }
}

/**
 * Full-width strip with a close icon at its right end. The test tag covers the whole strip, but
 * only the 12dp icon responds to taps.
 */
@Composable
private fun DismissIcon(onDismiss: () -> Unit) {
    Box(
        modifier = Modifier
            .testTag(stringResource(R.string.dismiss_icon_tag))
            .fillMaxWidth()
            .padding(top = 16.dp, end = 16.dp, bottom = 16.dp),
        contentAlignment = Alignment.CenterEnd,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(12.dp)
                .clickable { onDismiss() },
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
        )
    }
}

/**
 * Sport icon followed by a single-line title that is cut off with an ellipsis when too long.
 */
@Composable
private fun TitleWithIcon(
    sportId: String,
    title: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val context = LocalContext.current
        // The drawable id is looked up once for each sportId, always for the dark theme, and is
        // then only read.
        val icon by remember(sportId) {
            mutableIntStateOf(ColorResolver.resolveSportIcon(sportId, false, ThemeMode2.DARK, context))
        }
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .testTag(stringResource(R.string.title_icon_tag))
                .padding(end = 8.dp)
                .size(18.dp),
        )
        Text(
            text = title,
            modifier = modifier
                .testTag(stringResource(R.string.title_text_tag))
                .padding(start = 6.dp),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Builds the coupon list. Each coupon with displayed events adds a header item, followed by one
 * item per displayed event while the coupon is expanded. The LaunchedEffect in
 * TournamentsEventsDialog depends on this order to find scroll positions.
 */
@Composable
private fun TournamentsEventDialogContent(
    uiState: TournamentsEventDialogUiState,
    listState: LazyListState,
    currentEventId: String?,
    coupons: ImmutableList<CouponModel>,
    language: String,
    onEventClick: (String, SportDetails) -> Unit,
    myBetsEventIds: List<String>,
    isExpanded: (String) -> Boolean,
    onToggle: (String, Boolean) -> Unit,
    selectedEventId: String,
    onShowLive: (String) -> Unit,
    sportEventSectionTheme: SportEventSectionTheme,
    getRegionFlagUrl: (String) -> String
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = 16.dp),
    ) {
        coupons.forEachIndexed { index, coupon ->
            val displayedEvents = coupon.events.value.filter { it.displayed.value }
            // Read outside the item lambdas, so the header icon and the click use the same value
            // that decided whether the events are listed.
            val couponExpanded = isExpanded(coupon.competitionId)

            if (displayedEvents.isNotEmpty()) {
                // LazyColumn rejects duplicate keys, so competition ids must be unique across
                // coupons.
                item(key = "coupon-${coupon.competitionId}") {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onToggle(coupon.competitionId, !couponExpanded) }
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = coupon.competitionWithRegion,
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelLarge,
                        )
                        Image(
                            painter = painterResource(
                                if (couponExpanded) R.drawable.ic_collapse_all else R.drawable.ic_expand_all
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
                        )
                    }
                }

                // A collapsed coupon keeps its header but adds no event items.
                if (couponExpanded) {
                    itemsIndexed(
                        displayedEvents,
                        key = { _, event -> "event-${coupon.competitionId}-${event.id}" }
                    ) { eventIndex, event ->
                        TournamentsEventRow(
                            index = eventIndex,
                            event = event,
                            sportDetails = SportDetails(coupon.sportId, coupon.competition),
                            onEventClick = onEventClick,
                            isLive = true,
                            isInMyBets = event.id in myBetsEventIds,
                            onShowLiveStatsClicked = { isShown, _ ->
                                onShowLive(if (isShown) event.id else "")
                            },
                            language = language,
                            backgroundColor = Color.Transparent,
                            sportEventSectionTheme = sportEventSectionTheme,
                            isLiveStatsExpanded = selectedEventId == event.id,
                            isSelected = event.id == currentEventId,
                            shape = RectangleShape,
                        )
                    }
                }
            }
        }
    }
}
