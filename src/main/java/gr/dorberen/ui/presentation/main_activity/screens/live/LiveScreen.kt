/*
 * Renders the live screen from the view model's state flow. The sport chips come first, then the
 * market chips unless the favourites chip is chosen, then a body picked by the loading state. Data
 * is fetched when the sport id changes, and event subscriptions are dropped when the screen leaves
 * composition. Rows are built by a LazyListScope extension that emits one item per coupon followed
 * by its events. Each row carries a star toggle that sends a favourite event to the view model.
 */
package gr.dorberen.ui.presentation.main_activity.screens.live

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.ChipsRow
import unnamed.ColorResolver
import unnamed.CouponModel
import unnamed.EmptyStateMessage
import unnamed.EventArguments
import unnamed.EventUiModel
import unnamed.GenericErrorMessage
import unnamed.LoadingCircle
import unnamed.LoadingState
import unnamed.R
import unnamed.SportDetails
import unnamed.SportEventStatus
import unnamed.isFavoritesChip

/**
 * The live screen: the sports with events in play (and the favourites chip after them), the market chips of the sport,
 * then its coupons, a competition each with its events; the favourites chip shows the favourite competitions and events
 * a sport each. A star marks a competition or an event as a favourite; an event opens its live page.
 */
@Composable
fun LiveScreen(
    viewModel: LiveViewModel,
    sportId: String?,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    topPadding: Float,
) {
    // Recomposes on every new state the view model emits.
    val state by viewModel.state.collectAsState()
    // Keyed on sportId, so it runs on first composition and again only when the id changes,
    // including a change to or from null.
    LaunchedEffect(sportId) { viewModel.fetchAllData(sportId) }
    // Keyed on the view model, so unsubscribing happens when this leaves composition or when a
    // different view model is passed.
    DisposableEffect(viewModel) { onDispose { viewModel.unsubscribeEvents() } }
    // Live events always open with LIVE status, and their sport details come from the event
    // itself.
    val openEvent = { event: EventUiModel ->
        onEventClick(EventArguments(SportEventStatus.LIVE, event.id), SportDetails(event.sportId, event.sportName))
    }
    Column(modifier = Modifier.fillMaxSize().padding(top = topPadding.dp)) {
        ChipsRow(
            state.sportChips,
            state.selectedSportChip,
            { id -> viewModel.handleUiEvent(ScreenEvent.OnSelectedSportChip(id)) },
            "liveSportChips",
            Modifier.padding(vertical = 8.dp),
        )
        // Market chips are hidden while the favourites chip is selected or while there are no
        // markets.
        if (state.markets.isNotEmpty() && !ColorResolver.isFavoritesChip(state.selectedSportChip)) {
            ChipsRow(
                state.markets,
                state.selectedMarketChip,
                { id ->
                    state.markets.find { it.id == id }?.let {
                        // A tapped id that is not among the current markets sends nothing.
                        viewModel.handleUiEvent(ScreenEvent.OnSelectedMarketChip(it, state.selectedSportChip.name))
                    }
                },
                "liveMarketChips",
                Modifier.padding(bottom = 8.dp),
            )
        }
        val placeholder = Modifier.fillMaxWidth().height(150.dp)
        // Only Idle builds the list; the Error case's contents are not read here.
        when (state.loadingState) {
            LoadingState.Loading -> LoadingCircle(placeholder)
            is LoadingState.Error -> GenericErrorMessage(placeholder)
            LoadingState.NoResults -> EmptyStateMessage(R.string.no_events_message)
            LoadingState.Idle -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                if (ColorResolver.isFavoritesChip(state.selectedSportChip)) {
                    // When there are no favourites, a single message item is shown in place of the
                    // groups.
                    if (state.sportGroups.isEmpty()) item(key = "noFavorites") { NoFavoritesSection() }
                    state.sportGroups.forEach { group ->
                        item(key = "sport-" + group.sportId) {
                            Text(group.sportName, modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
                        }
                        // Prefixing with the sport id keeps item keys distinct across groups,
                        // since coupon indexes restart at zero in each group.
                        coupons(group.coupons, "${group.sportId}-", viewModel, openEvent)
                    }
                } else {
                    // There is a single list here, so the empty prefix still leaves every key
                    // unique.
                    coupons(state.favoriteCoupons, "", viewModel, openEvent)
                }
            }
        }
    }
}

/** The message of the favourites chip while the player has none. */
@Composable
fun NoFavoritesSection() {
    EmptyStateMessage(R.string.noFavorites)
}

/** A row a coupon (its competition, with its star), then its events (each with its star). */
private fun LazyListScope.coupons(
    coupons: List<CouponModel>,
    keyPrefix: String,
    viewModel: LiveViewModel,
    onEventClick: (EventUiModel) -> Unit,
) {
    // keyed by position too, as a competition may stand in two coupons
    coupons.forEachIndexed { index, coupon ->
        item(key = "$keyPrefix$index-coupon-" + coupon.competitionId + coupon.competitionWithRegion) {
            // Competition rows pass no click handler, so only their star reacts to taps.
            FavoriteRow(coupon.competitionWithRegion, coupon.isFavorite.value, null) {
                viewModel.handleUiEvent(ScreenEvent.OnCompetitionFavorite(coupon.competitionWithRegion))
            }
        }
        // Event keys use the same prefix and coupon index as the coupon row, so two coupons
        // holding the same event still get distinct keys.
        items(coupon.events.value, key = { "$keyPrefix$index-event-" + it.id }) { event ->
            FavoriteRow(event.name, event.favorite.value, { onEventClick(event) }) {
                viewModel.handleUiEvent(ScreenEvent.OnEventFavorite(event))
            }
        }
    }
}

@Composable
private fun FavoriteRow(text: String, favorite: Boolean, onClick: (() -> Unit)?, onToggle: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text takes the remaining width and is clickable only when a handler is given.
        Text(
            text,
            modifier = Modifier.weight(1f).let { if (onClick != null) it.clickable(onClick = onClick) else it }.padding(vertical = 8.dp),
        )
        // The toggleable modifier calls onToggle without passing the new value. The filled or
        // outlined icon follows the favorite flag supplied by the caller.
        Icon(
            if (favorite) Icons.Filled.Star else Icons.Outlined.Star,
            contentDescription = stringResource(R.string.favoriteBet),
            modifier = Modifier.size(24.dp).toggleable(value = favorite, onValueChange = { onToggle() }),
        )
    }
}
