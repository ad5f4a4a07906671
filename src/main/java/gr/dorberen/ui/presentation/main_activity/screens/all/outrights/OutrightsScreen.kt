/*
 * Renders the outrights list: a header, a row of sport chips with an expand toggle, then
 * collapsible sections for each event and each market, whose outcomes can be added to the bet
 * slip. OutrightsScreen never changes state itself; it reads OutrightsUiState and sends every user
 * action, lifecycle change and first load as an OutrightsEvent through onEvent. The loading state
 * picks what fills the list below the chips: placeholder outrights, an error, an empty message or
 * the real data. sportOutrights adds lazy items for event headers and markets, and
 * OutrightMarketContent draws each market's header and outcomes. Expanded state lives in two maps
 * keyed by id in the ui state, and an id missing from a map counts as expanded.
 */
package gr.dorberen.ui.presentation.main_activity.screens.all.outrights

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import unnamed.AppTheme
import unnamed.AppFooterLazyContainer
import unnamed.ThemeMode
import unnamed.generalTheme
import unnamed.CompetitionBannerData
import unnamed.ChipModel
import unnamed.CompetitionEventsOutrightHeader
import unnamed.CompetitionEventsOutrightsModel
import unnamed.ChipsRow
import unnamed.EmptyStateMessage
import unnamed.GenericErrorMessage
import unnamed.OnLifecycleEvent
import unnamed.RemoteIcon
import unnamed.SBTheme
import unnamed.isRefreshEvent
import unnamed.loadingPlaceholder
import androidx.lifecycle.Lifecycle
import unnamed.FooterModel
import unnamed.LoadingState
import unnamed.Market2
import unnamed.OutrightOutcomes
import unnamed.OutrightsHeader
import unnamed.OutrightsTheme
import unnamed.OutrightsUiState
import unnamed.PullToRefreshLayout
import unnamed.R
import unnamed.loadingOutrightsModel
import unnamed.rememberOutrightsTheme

// Shared modifier of the error and empty placeholders.
private val outrightsStateModifier = Modifier
    .height(150.dp)
    .fillMaxWidth()
    .padding(horizontal = 16.dp)

/**
 * Hosts the whole list inside pull-to-refresh and the footer container. sportId, eventId and
 * marketId are handed on in a deeplink event once data is idle, and only when sportId is not null.
 */
@Composable
fun OutrightsScreen(
    onEvent: (OutrightsEvent) -> Unit,
    getRegionFlagUrl: (String) -> String,
    uiState: OutrightsUiState,
    footerModel: FooterModel?,
    selectedEvents: ImmutableList<EventOutcome>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onUrlClicked: (String) -> Unit,
    bannerPaddingValues: Float = 0f,
    sportId: String? = null,
    eventId: String = "",
    marketId: String = "",
    bannerData: CompetitionBannerData? = null
) {
    // The footer container is styled with the light general theme whatever mode the app is in.
    val generalTheme = generalTheme(ThemeMode.LIGHT)
    // Read here, outside the lazy list builder, and shared by both error messages.
    val errorColor = SBTheme.colors.errorColor()
    val theme = rememberOutrightsTheme()
    // Set once the list has been scrolled to the index requested by the ui state.
    var hasScrolledToTarget by rememberSaveable { mutableStateOf(false) }

    // Requests the outrights of the selected sport once the sports are known and nothing has been
    // loaded yet; once loaded, a sport, event or market the route names is opened.
    LaunchedEffect(uiState.selectedSportChip.id, uiState.loadingState) {
        // Once the scroll to the requested position is done, this effect sends no fetch and no
        // deeplink again, even when the sport or loading state changes.
        if (!hasScrolledToTarget) {
            // With no selected sport there is nothing to fetch yet. The effect runs again when the
            // sports arrive.
            if (uiState.selectedSportChip.id.isEmpty()) {
                return@LaunchedEffect
            }
            // Loading with no outrights is the first load; a Loading state that still holds
            // outrights sends no fetch.
            if (uiState.loadingState == LoadingState.Loading && uiState.outrights.outrightsModels.isEmpty()) {
                onEvent(OutrightsEvent.FetchData)
            } else if (uiState.loadingState == LoadingState.Idle && sportId != null) {
                // This runs each time the keys settle on Idle while the flag is still unset, so
                // the deeplink event can be sent more than once, for example after a sport switch
                // that ends Idle again.
                onEvent(OutrightsEvent.DeeplinkHandleEvent(sportId, eventId, marketId))
            }
        }
    }

    // Only refresh events with a sport selected reload data. Pausing sends UnsubscribeEvents, and
    // a later refresh event fetches again.
    OnLifecycleEvent { _, lifecycleEvent ->
        if (isRefreshEvent(lifecycleEvent) && uiState.selectedSportChip.id.isNotEmpty()) {
            onEvent(OutrightsEvent.FetchData)
        } else if (lifecycleEvent == Lifecycle.Event.ON_PAUSE) {
            onEvent(OutrightsEvent.UnsubscribeEvents)
        }
    }

    // The error replaces the chips row only when not loading, so while Loading with a chip error
    // the chips and placeholders still show. The remember keys rebuild the derived state whenever
    // either input changes.
    val showChipsError by remember(uiState.sportChipError, uiState.loadingState) {
        derivedStateOf { uiState.sportChipError != null && uiState.loadingState != LoadingState.Loading }
    }
    // Created outside the pull-to-refresh block so the scroll effect at the end can drive the same
    // list.
    val listState = rememberLazyListState()

    // A pull always fetches, with no check that a sport is selected, unlike the lifecycle refresh.
    PullToRefreshLayout(onRefresh = { onEvent(OutrightsEvent.FetchData) }) {
        AppFooterLazyContainer(
            theme = generalTheme,
            footer = footerModel,
            listState = listState,
            onUrlClicked = onUrlClicked,
            bottomPadding = bannerPaddingValues,
            banner = bannerData
        ) {
            // Keys must stay unique over the whole list, so these fixed keys share one key space
            // with the event and market ids that sportOutrights adds.
            item(key = "header") { OutrightsHeader() }
            if (showChipsError) {
                item(key = "sportChipError") {
                    GenericErrorMessage(modifier = outrightsStateModifier, color = errorColor)
                }
            } else {
                item(key = "sportChipsRow") {
                    SportChipsRow(
                        chips = uiState.sportChips,
                        selectedChip = uiState.selectedSportChip,
                        isToggleChecked = uiState.dataExpanded,
                        onChipSelected = { onEvent(OutrightsEvent.OnSelectedSportChip(it)) },
                        onToggleChanged = { onEvent(OutrightsEvent.OnVisibilityChanged(it)) }
                    )
                    // The spacer sits in the chips item, so it appears and disappears with the
                    // chips row.
                    Spacer(Modifier.height(16.dp))
                }
                // Loading passes a placeholder model with the loading flag set and empty expand
                // callbacks, so taps on placeholders change nothing. Only Idle passes the real
                // model and connects the expand toggles.
                when (uiState.loadingState) {
                    is LoadingState.Loading -> sportOutrights(
                        loadingOutrightsModel(),
                        selectedEvents,
                        true,
                        addEventToBetSlip,
                        {},
                        {},
                        getRegionFlagUrl,
                        uiState.outrightEventsExpandedStateMap,
                        uiState.outrightMarketsExpandedStateMap,
                        theme
                    )

                    is LoadingState.Error -> item(key = "error") {
                        GenericErrorMessage(modifier = outrightsStateModifier, color = errorColor)
                    }

                    is LoadingState.NoResults -> item(key = "empty") {
                        EmptyStateMessage(
                            stringResource(R.string.outrights_empty),
                            outrightsStateModifier
                        )
                    }

                    is LoadingState.Idle -> sportOutrights(
                        uiState.outrights,
                        selectedEvents,
                        false,
                        addEventToBetSlip,
                        { onEvent(OutrightsEvent.OnOutrightEventVisibilityChanged(it)) },
                        { onEvent(OutrightsEvent.OnOutrightMarketVisibilityChanged(it)) },
                        getRegionFlagUrl,
                        uiState.outrightEventsExpandedStateMap,
                        uiState.outrightMarketsExpandedStateMap,
                        theme
                    )
                }
            }
        }
    }

    // Keyed only on scrollToPosition. The index counts items, not events: each event header and
    // each expanded market is its own item.
    LaunchedEffect(uiState.scrollToPosition) {
        // Position 0 neither scrolls nor sets the flag, so the fetch and deeplink effect above
        // stays active.
        if (uiState.scrollToPosition != 0 && !hasScrolledToTarget) {
            listState.animateScrollToItem(uiState.scrollToPosition)
            // Set only after the animation finishes; if a new position cancels the effect
            // mid-scroll, the flag stays false.
            hasScrolledToTarget = true
        }
    }
}

/**
 * Lays the chips beside an expand toggle. The toggle holds no state of its own and reports the
 * inverse of isToggleChecked.
 */
@Composable
private fun SportChipsRow(
    chips: ImmutableList<ChipModel>,
    selectedChip: ChipModel,
    isToggleChecked: Boolean,
    onChipSelected: (String) -> Unit,
    onToggleChanged: (Boolean) -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the chips whatever width the icon button leaves.
        ChipsRow(
            chips,
            selectedChip,
            onChipSelected,
            stringResource(R.string.outrights_sports_title),
            Modifier.weight(1f)
        )
        // The start border separates the toggle from the chips.
        IconButton(
            onClick = { onToggleChanged(!isToggleChecked) },
            modifier = Modifier.drawStartBorder(AppTheme.colors.divider, 2.dp)
        ) {
            // The icon follows isToggleChecked, which the caller takes from uiState.dataExpanded.
            Icon(
                painterResource(if (isToggleChecked) R.drawable.ic_toggle_on else R.drawable.ic_toggle_off),
                null,
                Modifier.size(16.dp),
                AppTheme.colors.iconTint
            )
        }
    }
}

/**
 * Adds items straight to the caller's LazyListScope instead of composing, so it is called from the
 * list builder, and each event header and market becomes its own lazily composed item. showHeader
 * carries the loading flag: it goes as isLoading to the headers, outcomes and flag placeholder.
 */
fun LazyListScope.sportOutrights(
    outrightsModel: CompetitionEventsOutrightsModel,
    selectedEvents: ImmutableList<EventOutcome>,
    showHeader: Boolean,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventExpanded: (String) -> Unit,
    onMarketExpanded: (String) -> Unit,
    getRegionFlagUrl: (String) -> String,
    eventExpandedStateMap: ImmutableMap<String, Boolean>,
    marketsExpandedStateMap: ImmutableMap<String, Boolean>,
    theme: OutrightsTheme
) {
    // Only events that have at least one market with outcomes are shown.
    outrightsModel.outrightsModels
        .filter { event -> event.markets.any { market -> market.outcomes.isNotEmpty() } }
        .forEach { event ->
            val isExpanded = eventExpandedStateMap[event.eventId] ?: true
            // Keyed by event id so the header keeps its animation state when events move.
            item(key = event.eventId) {
                // At 180 degrees the chevron is flipped for an expanded event. The value starts at
                // the current target when the item is first composed, so only later toggles
                // animate.
                val rotation by animateFloatAsState(
                    targetValue = if (isExpanded) 180f else 0f,
                    label = "OutrightEventHeaderRotationState"
                )
                CompetitionEventsOutrightHeader(
                    event.eventName,
                    AppTheme.typography.competitionTitle,
                    theme.marketIconResId,
                    rotation,
                    { onEventExpanded(event.eventId) },
                    Modifier.padding(start = 6.dp, end = 6.dp, bottom = 4.dp),
                    trailingContent = {
                        val flagUrl by remember(event.regionDrilldownTagId) {
                            // The URL is worked out once per region and kept across
                            // recompositions of this item.
                            mutableStateOf(getRegionFlagUrl(event.regionDrilldownTagId))
                        }
                        RemoteIcon(
                            flagUrl,
                            Modifier.padding(end = 4.dp).size(16.dp).loadingPlaceholder(showHeader)
                        )
                    },
                    isLoading = showHeader
                )
            }
            // A collapsed event adds no market items, so its markets also drop out of the scroll
            // index count.
            if (isExpanded) {
                // Every market of the event is listed, including markets with no outcomes, because
                // the filter above only needs one market with outcomes per event.
                items(event.markets, key = { market -> market.id }) { market ->
                    Column(
                        modifier = Modifier
                            .background(theme.backgroundColor)
                            .padding(bottom = 4.dp)
                    ) {
                        // The event's start date is passed on to be shown as the market subtitle.
                        OutrightMarketContent(
                            theme,
                            market,
                            event.startDate,
                            selectedEvents,
                            showHeader,
                            addEventToBetSlip,
                            onMarketExpanded,
                            marketsExpandedStateMap,
                            theme.contentBackgroundColor
                        )
                    }
                }
            }
        }
}

/**
 * Draws one market as a tappable header and, when expanded, its outcomes. The two backgrounds
 * together form one rounded card.
 */
@Composable
private fun OutrightMarketContent(
    theme: OutrightsTheme,
    market: Market2,
    description: String,
    selectedEvents: ImmutableList<EventOutcome>,
    isLoading: Boolean,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onMarketExpanded: (String) -> Unit,
    marketsExpandedStateMap: ImmutableMap<String, Boolean>,
    bckColor: Color
) {
    // A market missing from the map counts as expanded, the same default as events.
    val isExpanded = marketsExpandedStateMap[market.id] ?: true
    val rotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        label = "OutrightMarketHeaderRotationState"
    )
    val cornerRadius = 4.dp
    // The expanded header only rounds its top corners so that it joins the outcomes below it.
    val headerModifier = Modifier
        .padding(start = 6.dp, top = 4.dp, end = 6.dp)
        .then(
            if (isExpanded) {
                Modifier.background(bckColor, RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
            } else {
                Modifier.background(bckColor, RoundedCornerShape(cornerRadius))
            }
        )
    // The subtitle is the formatted start date only when that date is non-empty; otherwise it is
    // blank.
    CompetitionEventsOutrightHeader(
        title = market.name,
        titleStyle = AppTheme.typography.marketTitle,
        chevronIcon = theme.marketIconResId,
        contentPadding = PaddingValues(end = 8.dp),
        chevronRotation = rotation,
        subtitle = stringResource(R.string.outrights_market_subtitle, description)
            .takeIf { description.isNotEmpty() } ?: "",
        subtitleStyle = AppTheme.typography.marketSubtitle,
        onClick = { onMarketExpanded(market.id) },
        modifier = headerModifier,
        isLoading = isLoading,
        isSubHeader = true
    )
    if (isExpanded) {
        // Rounded only at the bottom, so it closes the card that the expanded header opened.
        OutrightOutcomes(
            market.outcomes,
            addEventToBetSlip,
            selectedEvents,
            Modifier
                .padding(start = 6.dp, end = 6.dp)
                .background(bckColor, RoundedCornerShape(bottomEnd = cornerRadius, bottomStart = cornerRadius)),
            isLoading = isLoading
        )
    }
}

// Draws a vertical line along the start edge of the element.
private fun Modifier.drawStartBorder(color: Color, strokeWidth: Dp): Modifier =
    this.then(
        drawBehind {
            // Drawn at x = 0, the left edge in drawing coordinates whatever the layout direction,
            // and running the full height of the element.
            drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(0f, size.height),
                strokeWidth = strokeWidth.toPx()
            )
        }
    )
