package gr.dorberen.ui.presentation.main_activity.screens.all.outrights

import unnamed.CompetitionEventsOutrightsEvent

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
import unnamed.AppFooterLazyContainer
import unnamed.AppTheme
import unnamed.BannerData
import unnamed.ChipModel
import unnamed.CompetitionEventsOutrightHeader
import unnamed.CompetitionEventsOutrightsModel
import unnamed.EmptyStateView
import unnamed.ErrorStateView
import unnamed.FooterModel
import unnamed.LoadingState
import unnamed.Market2
import unnamed.ObserveLifecycleEvents
import unnamed.OutrightOutcomes
import unnamed.OutrightsHeader
import unnamed.OutrightsTheme
import unnamed.OutrightsUiState
import unnamed.PullToRefreshLayout
import unnamed.R
import unnamed.RegionFlagImage
import unnamed.SelectableChipsRow
import unnamed.StateMap
import unnamed.ThemeVariant
import unnamed.isBackgroundEvent
import unnamed.isForegroundEvent
import unnamed.loadingOutrightsModel
import unnamed.rememberOutrightsTheme
import unnamed.rememberStatusViewStyle
import unnamed.shimmer

// Shared modifier of the error and empty placeholders.
private val outrightsStateModifier = Modifier
    .height(150.dp)
    .fillMaxWidth()
    .padding(horizontal = 16.dp)

@Composable
fun OutrightsScreen(
    onEvent: (CompetitionEventsOutrightsEvent) -> Unit,
    getRegionFlagUrl: (String) -> String,
    uiState: OutrightsUiState,
    footerModel: FooterModel?,
    selectedEvents: ImmutableList<EventOutcome>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onUrlClicked: (String) -> Unit,
    bannerPaddingValues: Dp = 0.dp,
    headerTitle: String?,
    headerSubtitle: String?,
    headerDescription: String?,
    bannerData: BannerData? = null
) {
    val statusViewStyle = rememberStatusViewStyle(ThemeVariant.LIGHT)
    val theme = rememberOutrightsTheme()
    // Set once the list has been scrolled to the index requested by the ui state.
    var hasScrolledToTarget by rememberSaveable { mutableStateOf(false) }

    // Requests the outrights once any of the identifiers is known and nothing has been loaded yet.
    LaunchedEffect(headerDescription, headerSubtitle, headerTitle, uiState.loadingState, uiState.isDataLoaded) {
        // Once the scroll target has been reached, this effect stops requesting data. The flag is
        // saved across recreation, so a restored screen does not fetch again from here.
        if (!hasScrolledToTarget) {
            // With no title, subtitle or description there is nothing to identify the competition.
            // The effect runs again when any of them changes.
            if (headerDescription.isNullOrEmpty() && headerSubtitle.isNullOrEmpty() && headerTitle.isNullOrEmpty()) {
                return@LaunchedEffect
            }
            // A fetch already in flight or data already loaded suppresses the request. This keeps
            // re-runs caused by the loading state keys from issuing duplicate fetches.
            if (uiState.loadingState != LoadingState.Loading && !uiState.isDataLoaded) {
                onEvent(CompetitionEventsOutrightsEvent.FetchData(headerTitle, headerDescription, headerSubtitle))
            }
        }
    }

    // Coming to the foreground refreshes the data, and going to the background stops updates, so
    // nothing is pushed while the screen is hidden.
    ObserveLifecycleEvents { _, lifecycleEvent ->
        if (isForegroundEvent(lifecycleEvent)) {
            onEvent(CompetitionEventsOutrightsEvent.Refresh)
        } else if (isBackgroundEvent(lifecycleEvent)) {
            onEvent(CompetitionEventsOutrightsEvent.StopUpdates)
        }
    }

    // The chips error is hidden while loading, so a reload shows the chips row and placeholders
    // instead of the error.
    val showChipsError by remember(uiState.chipsError, uiState.loadingState) {
        derivedStateOf { uiState.chipsError != null && uiState.loadingState != LoadingState.Loading }
    }
    val listState = rememberLazyListState()

    PullToRefreshLayout(onRefresh = { onEvent(CompetitionEventsOutrightsEvent.Refresh) }) {
        AppFooterLazyContainer(
            statusViewStyle = statusViewStyle,
            footerModel = footerModel,
            listState = listState,
            onUrlClicked = onUrlClicked,
            bottomPadding = bannerPaddingValues,
            bannerData = bannerData
        ) {
            // This item is always first, so every later index is offset by one.
            item(key = "header") { OutrightsHeader() }
            if (showChipsError) {
                item(key = "sportChipError") {
                    ErrorStateView(modifier = outrightsStateModifier, colors = statusViewStyle.colors)
                }
            } else {
                item(key = "sportChipsRow") {
                    SportChipsRow(
                        chips = uiState.chips,
                        selectedChip = uiState.selectedChip,
                        isToggleChecked = uiState.isToggleChecked,
                        onChipSelected = { onEvent(CompetitionEventsOutrightsEvent.ChipSelected(it)) },
                        onToggleChanged = { onEvent(CompetitionEventsOutrightsEvent.ToggleChanged(it)) }
                    )
                    Spacer(Modifier.height(16.dp))
                }
                // While loading, a placeholder model is drawn with the loading flag set. The
                // expand callbacks are no-ops so placeholders cannot be toggled.
                when (uiState.loadingState) {
                    is LoadingState.Loading -> sportOutrights(
                        loadingOutrightsModel(),
                        selectedEvents,
                        true,
                        addEventToBetSlip,
                        {},
                        {},
                        getRegionFlagUrl,
                        uiState.eventExpandedStateMap,
                        uiState.marketsExpandedStateMap,
                        theme
                    )

                    is LoadingState.Error -> item(key = "error") {
                        ErrorStateView(modifier = outrightsStateModifier, colors = statusViewStyle.colors)
                    }

                    is LoadingState.Empty -> item(key = "empty") {
                        EmptyStateView(
                            outrightsStateModifier,
                            stringResource(R.string.outrights_empty),
                            statusViewStyle.colors
                        )
                    }

                    is LoadingState.Success -> sportOutrights(
                        uiState.outrights,
                        selectedEvents,
                        false,
                        addEventToBetSlip,
                        { onEvent(CompetitionEventsOutrightsEvent.EventExpanded(it)) },
                        { onEvent(CompetitionEventsOutrightsEvent.MarketExpanded(it)) },
                        getRegionFlagUrl,
                        uiState.eventExpandedStateMap,
                        uiState.marketsExpandedStateMap,
                        theme
                    )
                }
            }
        }
    }

    // A scrollToIndex of 0 means no target. The scroll runs at most once, because the saved flag
    // blocks later index changes. The index counts the header and chips row items as positions 0
    // and 1.
    LaunchedEffect(uiState.scrollToIndex) {
        if (uiState.scrollToIndex != 0 && !hasScrolledToTarget) {
            listState.animateScrollToItem(uiState.scrollToIndex)
            hasScrolledToTarget = true
        }
    }
}

@Composable
private fun SportChipsRow(
    chips: ImmutableList<ChipModel>,
    selectedChip: ChipModel?,
    isToggleChecked: Boolean,
    onChipSelected: (String) -> Unit,
    onToggleChanged: (Boolean) -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        SelectableChipsRow(
            chips,
            selectedChip,
            onChipSelected,
            stringResource(R.string.outrights_sports_title),
            Modifier.weight(1f),
            variant = ThemeVariant.LIGHT
        )
        // The toggle holds no state of its own. It reports the negation of the value it was given
        // and waits for the ui state to flip.
        IconButton(
            onClick = { onToggleChanged(!isToggleChecked) },
            modifier = Modifier.drawStartBorder(AppTheme.colors.divider, 2.dp)
        ) {
            Icon(
                painterResource(if (isToggleChecked) R.drawable.ic_toggle_on else R.drawable.ic_toggle_off),
                null,
                Modifier.size(16.dp),
                AppTheme.colors.iconTint
            )
        }
    }
}

fun LazyListScope.sportOutrights(
    outrightsModel: CompetitionEventsOutrightsModel,
    selectedEvents: ImmutableList<EventOutcome>,
    showHeader: Boolean,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventExpanded: (String) -> Unit,
    onMarketExpanded: (String) -> Unit,
    getRegionFlagUrl: (String) -> String,
    eventExpandedStateMap: StateMap<String, Boolean>,
    marketsExpandedStateMap: StateMap<String, Boolean>,
    theme: OutrightsTheme
) {
    // Only events that have at least one market with outcomes are shown.
    outrightsModel.events
        .filter { event -> event.markets.any { market -> market.outcomes.isNotEmpty() } }
        .forEach { event ->
            val isExpanded = eventExpandedStateMap[event.id] ?: true
            // Keys must be unique across the whole lazy list, since Compose throws on a duplicate
            // key. Event ids, market ids and the fixed keys such as "header" and "error" therefore
            // must never collide.
            item(key = event.id) {
                // Pointing the chevron at 180° when expanded and 0° when collapsed animates
                // between the two.
                val rotation by animateFloatAsState(
                    targetValue = if (isExpanded) 180f else 0f,
                    label = "OutrightEventHeaderRotationState"
                )
                CompetitionEventsOutrightHeader(
                    event.title,
                    AppTheme.typography.competitionTitle,
                    theme.chevronIcon,
                    rotation,
                    { onEventExpanded(event.id) },
                    Modifier.padding(start = 6.dp, end = 6.dp, bottom = 4.dp),
                    trailingContent = {
                        val flagUrl by remember(event.eventName) {
                            // The URL is worked out once per eventName and kept across
                            // recompositions of this item.
                            mutableStateOf(getRegionFlagUrl(event.eventName))
                        }
                        RegionFlagImage(
                            flagUrl,
                            Modifier.padding(end = 4.dp).shimmer(showHeader),
                            ThemeVariant.LIGHT
                        )
                    },
                    isLoading = showHeader
                )
            }
            if (isExpanded) {
                // Every market of a shown event gets a row, including markets whose outcomes are
                // empty. The filter above only requires one non-empty market per event.
                items(event.markets, key = { market -> market.id }) { market ->
                    Column(
                        modifier = Modifier
                            .background(theme.backgroundColor)
                            .padding(bottom = 4.dp)
                    ) {
                        OutrightMarketContent(
                            theme,
                            market,
                            event.description,
                            selectedEvents,
                            showHeader,
                            addEventToBetSlip,
                            onMarketExpanded,
                            marketsExpandedStateMap,
                            theme.marketHeaderColor
                        )
                    }
                }
            }
        }
}

@Composable
private fun OutrightMarketContent(
    theme: OutrightsTheme,
    market: Market2,
    description: String,
    selectedEvents: ImmutableList<EventOutcome>,
    isLoading: Boolean,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onMarketExpanded: (String) -> Unit,
    marketsExpandedStateMap: StateMap<String, Boolean>,
    bckColor: Color
) {
    // A market with no entry in the map counts as expanded, so markets start open.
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
                // A collapsed header stands alone, so all four corners are rounded.
                Modifier.background(bckColor, RoundedCornerShape(cornerRadius))
            }
        )
    // An empty description gives an empty subtitle rather than the formatted resource around an
    // empty string. The resource is still looked up and then discarded.
    CompetitionEventsOutrightHeader(
        title = market.name,
        titleStyle = AppTheme.typography.marketTitle,
        chevronIcon = theme.chevronIcon,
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
            // The stroke is centred on x = 0, so half of its width lies outside the element's left
            // edge. With 2.dp, 1.dp falls inside the bounds.
            drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(0f, size.height),
                strokeWidth = strokeWidth.toPx()
            )
        }
    )
