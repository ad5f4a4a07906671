/*
 * Draws the dark-themed virtual-sports landing as a single lazy column fed by the view model's UI
 * state. The column holds a chip row, an optional banner carousel, a header and event list for
 * each visible section, and a no-results message. Lifecycle changes, refreshes, chip selection and
 * section folding go to the state as VirtualChipsEvent values. Banner, "See all", event and
 * outcome taps call the caller's callbacks directly.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import coil.compose.AsyncImage
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.virtuals.main.VirtualsViewModel
import kotlinx.collections.immutable.ImmutableList

/**
 * The virtual sports' landing (VIRTUALS/main): the chips of the virtual sports, the CMS's banners and a section a
 * virtual sport of the assets configuration with its next events (the matchday's with its league event under them).
 * A chip or a section's "See all" opens the virtual sport ([onVirtualLeagueClicked] with its code and title); an
 * event opens its tournament's page ([onVirtualTournamentClicked]: the section's code, the event's tournament, the
 * event, its competition's tag); an outcome goes to the bet slip. The sections load when the screen resumes and
 * let their events' live updates go when it stops.
 */
@Composable
fun VirtualsContent(
    viewModel: VirtualsViewModel,
    betSlipState: State<ImmutableList<EventOutcome>>,
    totalHotBets: ImmutableList<String>,
    onHotBetsClicked: () -> Unit,
    toolbarHeight: Float,
    openUrlOnExternalBrowser: (String) -> Unit,
    onVirtualLeagueClicked: (String, String) -> Unit,
    onVirtualTournamentClicked: (String, String, String?, String?) -> Unit,
    onAddOutcomeToBetSlip: (EventOutcome) -> Unit,
    onShowVirtualsBanner: (VirtualsBanner) -> Unit,
    trackingModels: List<String>,
) {
    // The by delegation means every read of state, including reads inside the callbacks below,
    // fetches the current uiState value.
    val state by viewModel.uiState.collectAsState()
    // This landing is always dark, matching the ThemeMode.DARK handed to the chips row.
    val theme = generalTheme(ThemeMode.DARK)
    // Only resume and stop matter here, and every other lifecycle event is ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Chips are initialised before events, and both are sent on every resume, not only
                // the first one.
                state.onEvent(VirtualChipsEvent.InitVirtualChips)
                state.onEvent(VirtualChipsEvent.InitVirtualEvents)
            }
            // Stopping releases the sections' live event updates, and the next resume sends the
            // two init events again.
            Lifecycle.Event.ON_STOP -> state.onEvent(VirtualChipsEvent.UnsubscribeEvents)
            else -> Unit
        }
    }
    // A pull sends the same two init events as resume does. The spinner shows while loadingState
    // is Loading.
    PullToRefreshLayout(
        onRefresh = {
            state.onEvent(VirtualChipsEvent.InitVirtualChips)
            state.onEvent(VirtualChipsEvent.InitVirtualEvents)
        },
        isLoading = state.loadingState.value == LoadingState.Loading,
    ) {
        LazyColumn(
            Modifier.fillMaxSize().background(theme.screenBackground),
            contentPadding = PaddingValues(top = toolbarHeight.dp),
        ) {
            // The chips row is always the first item, even when there are no banners and no
            // sections.
            item {
                ChipsRow(
                    chipList = state.virtualMainChipsList.value,
                    selectedChip = state.selectedChip.value,
                    onSelected = { chipId -> state.onEvent(VirtualChipsEvent.OnChipSelected(chipId, onVirtualLeagueClicked)) },
                    testTag = "virtualsChips",
                    modifier = Modifier.padding(vertical = 8.dp),
                    theme = ThemeMode.DARK,
                )
            }
            val banners = state.bannersList.value
            // With no banners the carousel item is not added at all, so no empty row takes up
            // space.
            if (banners.isNotEmpty()) {
                item {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(horizontal = 16.dp)) {
                        items(banners) { banner ->
                            AsyncImage(
                                model = banner.img,
                                contentDescription = banner.link,
                                modifier = Modifier.size(width = 280.dp, height = 120.dp).clickable {
                                    // link is an abstract property, which Kotlin cannot
                                    // smart-cast, so it is copied to a local before the null
                                    // check.
                                    val link = banner.link
                                    // For example, an ExternalPage with a null link, or any Events
                                    // banner, goes to onShowVirtualsBanner instead of the browser.
                                    if (banner is VirtualsBanner.ExternalPage && link != null) openUrlOnExternalBrowser(link) else onShowVirtualsBanner(banner)
                                },
                            )
                        }
                    }
                }
            }
            // Hidden sections are filtered out first. Each visible section's header is keyed by
            // sectionCode, so section codes must be unique, or LazyColumn throws on the duplicate
            // key.
            state.virtualsUiItemList.filter { it.isVisible.value }.forEach { section ->
                item(key = section.sectionCode) {
                    // The arrow sends VirtualUiItemReceived with the whole section, and the state
                    // decides the new expanded value.
                    VirtualsSectionHeader(
                        title = section.sectionHeaderTitle,
                        expanded = section.isExpanded.value,
                        onExpand = { state.onEvent(VirtualChipsEvent.VirtualUiItemReceived(section)) },
                        onShowAll = { onVirtualLeagueClicked(section.sectionCode, section.sectionHeaderTitle) },
                        textColor = theme.genericTextColor,
                    )
                }
                // A collapsed section shows only its header, and its events are not composed.
                if (section.isExpanded.value) {
                    // Only the RACING code gets the racing layout. The section's footer event is
                    // passed as the featured event, no event is marked as one of the player's
                    // bets, and no loyalty mark is shown.
                    virtualsEventsSection(
                        isVirtualRacing = section.sectionCode == "RACING",
                        events = section.sectionEventList.value,
                        featuredEvent = section.footerEventItem.value,
                        selectedEventsState = betSlipState,
                        hotBetOutcomes = totalHotBets,
                        goToHotBets = onHotBetsClicked,
                        eventTitle = { it.name },
                        addEventToBetSlip = onAddOutcomeToBetSlip,
                        onEventClick = { event ->
                            onVirtualTournamentClicked(section.sectionCode, event.tournamentName, event.id, event.competitionDrilldownTagId)
                        },
                        myBetsEventIds = emptyList(),
                        showLoyaltyMark = false,
                    )
                }
            }
            // The message needs loading to be Idle as well as no visible section, so it stays
            // hidden while sections are loading. Any loading state other than Idle hides it too.
            if (state.loadingState.value == LoadingState.Idle && state.virtualsUiItemList.none { it.isVisible.value }) {
                item {
                    NoResultsMessage(
                        modifier = Modifier.fillMaxWidth().height(150.dp).padding(horizontal = 16.dp),
                        message = stringResource(R.string.virtuals_no_events),
                        textColor = theme.genericTextColor,
                    )
                }
            }
        }
    }
}

/** A virtual sport's section header: its title, "See all" (the virtual sport's page) and the arrow that folds its events. */
@Composable
private fun VirtualsSectionHeader(
    title: String,
    expanded: Boolean,
    onExpand: () -> Unit,
    onShowAll: () -> Unit,
    textColor: androidx.compose.ui.graphics.Color,
) {
    // The title's weight of 1 takes the free width, which pushes "See all" and the arrow to the
    // end of the row.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, Modifier.weight(1f), color = textColor, style = SBTheme.typography.bodyBold)
        Text(
            stringResource(R.string.virtuals_show_all),
            Modifier.clickable { onShowAll() }.padding(horizontal = 8.dp),
            color = textColor,
            style = SBTheme.typography.bodySmall,
        )
        // A single downward arrow is turned 180° when the section is open. Its description names
        // what a tap does: collapse when open, expand when closed.
        Icon(
            Icons.Filled.KeyboardArrowDown,
            contentDescription = stringResource(if (expanded) R.string.virtuals_collapse else R.string.virtuals_expand),
            modifier = Modifier.rotate(if (expanded) 180f else 0f).clickable { onExpand() },
            tint = textColor,
        )
    }
}
