/*
 * Shows a dialog for picking an upcoming event in a tournament, driven by state flows on a view
 * state that the view model creates. A breadcrumb level decides the content: at the events level,
 * events appear grouped under collapsible date headers, and at any other level the current
 * breadcrumb item is shown. Loading, no-results and error states replace the header and content.
 * When a tournament id is given, its dropdown events are requested once per view model. Header
 * back presses and item taps go back through callbacks on the view state, and tapping an event
 * reports its id to the caller as an upcoming event.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import gr.dorberen.ui.presentation.main_activity.screens.event.upcoming_event.composables.tournament_event_dialog.TournamentsPgEventsDialogViewModel

@Composable
fun TournamentsPgEventsDialog(
    viewModel: TournamentsPgEventsDialogViewModel,
    dismissDialog: () -> Unit,
    tournamentId: String? = null,
    selectedEventId: String? = null,
    onEventSelected: (EventArguments) -> Unit,
) {
    // Keyed on viewModel, so a new view state is created only when a different view model is
    // passed, and recompositions reuse the same one.
    val breadCrumbViewState = remember(viewModel) { viewModel.createViewState() }
    // A null breadcrumb state counts as EVENTS, so the dialog starts on the event list until the
    // flow says otherwise.
    val breadCrumbState = breadCrumbViewState.breadCrumbState.collectAsState().value ?: BreadCrumbType.EVENTS
    // In events mode this is the competition of the first event in the first group, the level the
    // header's back press returns to. It is empty when there are no groups or events, or in any other mode.
    val defaultEventName =
        when (breadCrumbState) {
            BreadCrumbType.EVENTS -> breadCrumbViewState.tournamentEvents
                .collectAsState().value.tournamentsPgEventUiModels.firstOrNull()?.events?.firstOrNull()?.competitionDrilldownTagId.orEmpty()

            else -> ""
        }
    // This is the header title: the tournament name at the events level, otherwise the name of the
    // current breadcrumb model.
    val currentSport =
        when (breadCrumbState) {
            BreadCrumbType.EVENTS -> breadCrumbViewState.tournamentEvents.collectAsState().value.tournamentName
            else -> breadCrumbViewState.currentBreadCrumbModel.collectAsState().value.name
        }
    val theme = SBTheme.colors
    // Keyed on viewModel, so the request runs once per view model and not on every recomposition.
    // With a null tournamentId, let skips the call and nothing is requested.
    LaunchedEffect(key1 = viewModel) {
        tournamentId?.let(breadCrumbViewState.getPgTournamentDropDownEvents)
    }
    Box(modifier = Modifier.fillMaxWidth())
    // The dismiss request is ignored, so back presses and outside taps leave the dialog open. It
    // closes only through dismissDialog, reached from the header or the close icons of the empty
    // and error sections.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(theme.screenBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Loading, Idle and NoResults each get their own section, and every other loading
            // state falls through to the error section.
            when (breadCrumbViewState.loadingState.collectAsState().value) {
                LoadingState.Loading -> LoadingSection()
                LoadingState.Idle -> {
                    // The header's back press forwards whatever argument the header supplies
                    // straight to getPgDrillDownNodes, so going up a level is decided by the view
                    // state, not here.
                    TournamentsPgDropDownHeader(
                        breadCrumbState = breadCrumbState,
                        parentId = defaultEventName,
                        title = currentSport,
                        onBackPressed = {
                            breadCrumbViewState.getPgDrillDownNodes.invoke(it)
                        },
                        iconTint = theme.textColor,
                        backgroundColor = theme.headerBackground,
                        dismissDialog = dismissDialog,
                    )
                    // The same breadCrumbState chooses the title, the parentId and this content,
                    // so all three always agree on the level.
                    if (breadCrumbState == BreadCrumbType.EVENTS) {
                        TournamentsPgEventsList(
                            breadCrumbViewState.tournamentEvents.collectAsState().value.tournamentsPgEventUiModels,
                            onEventSelected,
                            selectedEventId,
                        )
                    } else {
                        // Outside the events level, the current breadcrumb model is rendered and
                        // taps go to the view state's onItemSelected, which can change the
                        // breadcrumb state and so switch this branch.
                        TournamentPgBreadCrumbItem(
                            breadCrumbState,
                            breadCrumbViewState.currentBreadCrumbModel.collectAsState().value,
                            onItemSelected = breadCrumbViewState.onItemSelected,
                        )
                    }
                }

                LoadingState.NoResults -> NoResultsSection(dismissDialog)
                else -> ErrorSection(dismissDialog)
            }
        }
    }
}

/**
 * Renders one collapsible row per event group in a lazy list and, when selectedEventId lies in
 * some group, animates the list to bring that group into view.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun TournamentsPgEventsList(
    events: List<TournamentsPgEventUiModel>,
    onEventSelected: (EventArguments) -> Unit,
    selectedEventId: String?,
) {
    val listState = rememberLazyListState()
    // Index of the first group that contains the selected event, or -1.
    val eventListIndex by remember(events) {
        // The result is rebuilt when events changes, because remember is keyed on it.
        derivedStateOf {
            var index = -1
            // The labelled run lets return@loop end the whole scan at the first match. A plain
            // return in the forEachIndexed lambda would only skip the current group and keep
            // scanning.
            run loop@{
                events.forEachIndexed { idex, data ->
                    val item = data.events.find { it.id == selectedEventId }
                    if (item != null) {
                        // For example, with groups [A(e1, e2), B(e3)] and e3 selected, A has no
                        // match, B does, and the index becomes 1.
                        index = idex
                        return@loop
                    }
                }
            }
            return@derivedStateOf index
        }
    }
    LazyColumn(state = listState) {
        items(events) { event ->
            EventRow(
                eventModel = event,
                onEventSelected = onEventSelected,
                selectedEventId = selectedEventId,
            )
        }
    }
    // At -1 no scroll happens. Otherwise the effect, keyed on the index, scrolls when it first
    // appears and again each time the index changes.
    if (eventListIndex >= 0) {
        LaunchedEffect(key1 = eventListIndex) {
            listState.animateScrollToItem(eventListIndex)
        }
    }
}

/**
 * Shows a centred close icon above a generic error message; the icon is the way out, because the
 * dialog ignores dismiss requests.
 */
@Composable
fun ErrorSection(dismissDialog: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "close dialog",
            modifier = Modifier
                .width(12.dp)
                .height(12.dp)
                .clickable {
                    dismissDialog()
                },
            colorFilter = ColorFilter.tint(SBTheme.colors.iconTint),
        )
    }
    GenericErrorMessage(
        modifier = Modifier
            .fillMaxHeight()
            .padding(16.dp),
    )
}

/**
 * Same layout as the error section, with a no-results message under the close icon.
 */
@Composable
fun NoResultsSection(dismissDialog: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "close dialog",
            modifier = Modifier
                .width(12.dp)
                .height(12.dp)
                .clickable {
                    dismissDialog()
                },
            colorFilter = ColorFilter.tint(SBTheme.colors.iconTint),
        )
    }
    NoResultsMessage(
        modifier = Modifier
            .fillMaxHeight()
            .padding(16.dp),
    )
}

/**
 * Draws one event group as a clickable date header that shows or hides the group's events,
 * highlighting the event whose id equals selectedEventId and reporting taps as upcoming-event
 * arguments.
 */
@Composable
fun EventRow(
    eventModel: TournamentsPgEventUiModel,
    onEventSelected: (EventArguments) -> Unit,
    selectedEventId: String?,
) {
    // Groups start expanded, and rememberSaveable keeps each row's state across configuration
    // changes.
    var isExpanded by rememberSaveable { mutableStateOf(true) }
    // The expand icon turns to 180 degrees while expanded and back to 0 when collapsed, animated
    // between the two.
    val rotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        label = "rotationState",
    )
    val theme = SBTheme.colors
    Row(
        Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .clickable {
                // Any tap on the header row toggles the group; the icon is not a separate target.
                isExpanded = !isExpanded
            }
            .background(theme.backgroundSecondary)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            eventModel.startDate,
            Modifier.weight(1f),
            style = SBTheme.typography.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Image(
            painter = painterResource(id = IconResources.expandIcon),
            modifier = Modifier
                .width(12.dp)
                .graphicsLayer {
                    rotationZ = rotation
                },
            contentDescription = null,
        )
    }
    AnimatedVisibility(
        modifier = Modifier.padding(4.dp),
        visible = isExpanded,
        enter = expandVertically().plus(fadeIn()),
        exit = shrinkVertically().plus(fadeOut()),
    ) {
        Column(
            modifier = Modifier.background(
                color = theme.cardBackground,
                shape = RoundedCornerShape(4.dp),
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // lastIndex is read from the same list being iterated, so index ranges from 0 to
            // lastIndex.
            eventModel.events.forEachIndexed { index, event ->
                val lastIndex = eventModel.events.lastIndex
                // The first row rounds its top corners, the last its bottom corners, and middle
                // rows stay square. With three events that gives top, square, bottom. A single
                // event matches 0 first, so only its top corners are rounded.
                val shape = when (index) {
                    0 -> RoundedCornerShape(
                        topStart = 4.dp,
                        topEnd = 4.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp,
                    )
                    lastIndex -> RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = 4.dp,
                        bottomEnd = 4.dp,
                    )

                    else -> RectangleShape
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Every tap reports SportEventStatus.UPCOMING with the event's id.
                            // This row keeps no selection of its own, so the highlight moves only
                            // if the caller passes a new selectedEventId.
                            onEventSelected(
                                EventArguments(
                                    type = SportEventStatus.UPCOMING,
                                    id = event.id,
                                ),
                            )
                        }
                        .clip(shape)
                        .modifyIf(selectedEventId == event.id) {
                            // The selection background uses the same shape as the clip, so a
                            // highlighted first or last row keeps its rounded corners.
                            background(color = theme.selection, shape = shape)
                        }
                        .padding(start = 16.dp, top = 12.dp, end = 0.dp, bottom = 12.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Text(
                        text = event.eventName,
                        style = SBTheme.typography.body,
                    )
                }
                // Dividers go only between rows, so a group of n events gets n - 1 dividers and a
                // single event gets none.
                if (index != lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(horizontal = 8.dp),
                        color = SBTheme.colors.divider,
                        thickness = 1.dp,
                    )
                }
            }
        }
    }
}
