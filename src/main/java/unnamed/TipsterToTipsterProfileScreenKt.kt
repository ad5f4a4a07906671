/*
 * Renders another tipster's profile and connects it to its view model.
 * TipsterToTipsterProfileScreen gets the view model, starts the first load, forwards outside
 * refresh signals, and turns three one-shot navigation values in the UI state into caller
 * callbacks. It then passes the state and a set of lambdas to TipsterToTipsterProfileContent. The
 * content keeps no state of its own except the info dialog flag; it reads State values from the UI
 * state and reports each user action through its parameters. The menu, info icon, category header
 * and slip lists appear only while followMember is exactly true.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import coil.compose.AsyncImage
import gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterToTipsterProfileViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Lays out the header (avatar, basic info, follow button, counters) above a lazy list (summary,
 * then category content). Nothing here changes the UI state directly; each interaction goes out
 * through a callback.
 */
@Composable
private fun TipsterToTipsterProfileContent(
    uiState: TipsterToTipsterProfileUiState,
    onRefresh: () -> Unit,
    onNotify: (FollowerMember?) -> Unit,
    onFollow: () -> Unit,
    onFollowingOpened: () -> Unit,
    onFollowersOpened: () -> Unit,
    onCategory: (TipsterProfileCategoryUiItem) -> Unit,
    onSlipFavorite: (TipsterSlipUiItem) -> Unit,
    onSlipShare: (TipsterSlipUiItem) -> Unit,
    onStore: (String) -> Unit,
    onReport: () -> Unit,
    onSummaryItemClicked: (Int) -> Unit,
    onRating: (TipsterRatingUiItem, Boolean) -> Unit,
    onSlipNumber: (TipsterSlipUiItem) -> Unit
) {
    // The refresh indicator follows uiState.isLoading, so it stays visible for as long as that
    // flag is true, whatever set it.
    AdvancedPullToRefreshBox(
        isRefreshing = uiState.isLoading,
        onRefresh = onRefresh
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            GradientBox(
                Brush.verticalGradient(listOf(HeaderGradientStartColor, HeaderGradientEndColor))
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(HorizontalSpacing)
                    ) {
                        // The image is cropped to a 64 dp circle. The null contentDescription
                        // makes accessibility services skip it.
                        AsyncImage(
                            model = uiState.avatar.value.loadNullableImageWithCrossfade(R.drawable.avatarPlaceholder),
                            contentDescription = null,
                            modifier = Modifier
                                .size(64.dp)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                        // The arguments are positional, so their order must match
                        // TipsterProfileBasicInfo's parameters. The rating lambda passes false
                        // both when followMember is false and when it is null.
                        TipsterProfileBasicInfo(
                            uiState.nickname.value,
                            uiState.rank.value,
                            uiState.points.value,
                            uiState.favoriteTeam.value,
                            uiState.rating.value,
                            Modifier.weight(1f),
                            { onReport() },
                            { onRating(it, uiState.followMember.value ?: false) }
                        )
                    }
                    // Comparing with true hides this block for both false and null.
                    if (uiState.followMember.value == true) {
                        Row(modifier = Modifier.align(Alignment.TopEnd)) {
                            // The selected member is dropped here: onNotify always receives null,
                            // and the screen's handler ignores its argument anyway.
                            TipsterProfileMenu(
                                uiState.isMenuExpanded,
                                onMemberSelected = { onNotify(null) }
                            )
                            // This flag is remembered inside the conditional Row. When
                            // followMember stops being true it leaves composition, and the dialog
                            // starts closed when the Row comes back.
                            val showInfoDialog = remember { mutableStateOf(false) }
                            TipsterInfoDialog(
                                showInfoDialog,
                                R.string.tipster_profile_info_message,
                                onDismiss = { showInfoDialog.value = false }
                            )
                            Icon(
                                painter = painterResource(R.drawable.ic_info),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = HorizontalSpacing)
                                    .offset(y = VerticalSpacing)
                                    .size(20.dp)
                                    .clickable { showInfoDialog.value = true },
                                tint = ColorPalette.infoIconTint
                            )
                        }
                    }
                }
                // The button gets the followMember state object itself rather than its value, plus
                // one label for each follow state.
                TipsterProfileFollowButton(
                    uiState.followMember,
                    R.string.tipster_profile_follow_button,
                    R.string.tipster_profile_following_button,
                    { onFollow() }
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    TipsterProfileInfoNumber(
                        uiState.following.value,
                        R.string.tipster_profile_following,
                        onClick = { onFollowingOpened() }
                    )
                    TipsterProfileInfoNumber(
                        uiState.followers.value,
                        R.string.tipster_profile_followers,
                        onClick = { onFollowersOpened() }
                    )
                    // Bets has no click handler, so unlike the two counters before it, it is
                    // display-only.
                    TipsterProfileInfoNumber(uiState.bets.value, R.string.tipster_profile_statistic)
                    val optionalStatistic = uiState.currentNumberOfSlips.value
                    // When currentNumberOfSlips is null the fourth counter is left out, and
                    // SpaceAround spreads three entries instead of four.
                    if (optionalStatistic != null) {
                        TipsterProfileInfoNumber(optionalStatistic, R.string.tipster_profile_optional_statistic)
                    }
                }
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = ContentBottomPadding)
            ) {
                item {
                    // The four figures are passed as lambdas, so their State is read wherever
                    // TipsterProfileWinnabilityItem calls them rather than in this scope. The
                    // background colour is read in drawBehind, during the draw phase, so a colour
                    // change redraws without recomposing this item.
                    TipsterProfileWinnabilityItem(
                        Modifier
                            .fillMaxWidth()
                            .drawBehind { drawRect(uiState.backgroundColor.value) },
                        { uiState.performanceIndexMonthly.value },
                        { uiState.winnabilityRateMonthly.value },
                        { uiState.performanceIndexAllTime.value },
                        { uiState.winnabilityRateAllTime.value },
                        { index -> onSummaryItemClicked(index) }
                    )
                }
                // When not following, the list holds only the summary item and one empty item.
                if (uiState.followMember.value == true) {
                    // The category tabs and the count line stay pinned while the slips scroll
                    // beneath them. The count shows only for OPEN_BETS and BET_HISTORY.
                    stickyHeader {
                        TipsterProfileCategoriesHeader(uiState.categories) { onCategory(it) }
                        if (uiState.selectedCategory.value == ProfileSection.OPEN_BETS) {
                            SectionCountText(
                                stringResource(R.string.tipster_profile_open_bets_count, uiState.openBets.value.size)
                            )
                        }
                        if (uiState.selectedCategory.value == ProfileSection.BET_HISTORY) {
                            SectionCountText(
                                stringResource(R.string.tipster_profile_bet_history_count, uiState.betHistory.value.size)
                            )
                        }
                    }
                    // Any category other than OPEN_BETS and BET_HISTORY falls through to the
                    // stores section.
                    when (uiState.selectedCategory.value) {
                        ProfileSection.OPEN_BETS -> {
                            // Slip ids serve as item keys. Compose requires keys to be unique
                            // within the list, so two slips sharing an id would fail at layout.
                            items(uiState.openBets.value, key = { slip -> slip.id }) { slip ->
                                SlipCardLayout(
                                    modifier = Modifier.padding(horizontal = HorizontalSpacing, vertical = VerticalSpacing),
                                    body = { TipsterUserSlipItem(slip) },
                                    footer = {
                                        TipsterSlipActionsItem(
                                            slip.totalFavorites,
                                            slip.isFavorite,
                                            { onSlipFavorite(slip) },
                                            { onSlipShare(slip) },
                                            { onSlipNumber(slip) }
                                        )
                                    }
                                )
                            }
                        }
                        ProfileSection.BET_HISTORY -> {
                            // History slips get no action footer, so favourite, share and
                            // likes-count callbacks apply only to open bets.
                            items(uiState.betHistory.value, key = { slip -> slip.id }) { slip ->
                                SlipCardLayout(
                                    modifier = Modifier.padding(horizontal = HorizontalSpacing, vertical = VerticalSpacing),
                                    body = { TipsterUserSlipItem(slip) }
                                )
                            }
                        }
                        else -> {
                            item {
                                // The store list comes from opapStores, and a tapped store's id
                                // goes straight to onStore.
                                TipsterProfileStoresFollowSection(
                                    R.string.tipster_profile_stores_title,
                                    uiState.opapStores.value
                                ) { storeId -> onStore(storeId) }
                            }
                        }
                    }
                } else {
                    item {
                    }
                }
            }
        }
    }
}

@Composable
fun TipsterToTipsterProfileScreen(
    loyaltyId: String,
    refreshTrigger: MutableSharedFlow<Unit>,
    onFollowersClicked: (String, Boolean) -> Unit,
    onFollowingClicked: (String, Boolean) -> Unit,
    onFollowingStoreClicked: (String) -> Unit,
    onProfileRatingClicked: (TipsterRatingUiItem, Boolean) -> Unit,
    onNavigateToOB: () -> Unit,
    onNumberOfLikesSlipClicked: (TipsterSlipUiItem) -> Unit
) {
    // hiltViewModel scopes the model to the nearest ViewModelStoreOwner, so it outlives
    // recompositions of this function.
    val model: TipsterToTipsterProfileViewModel = hiltViewModel()
    // The state is collected only while the lifecycle is at least STARTED. Reading uiState after
    // this line goes through that State, which makes the reads in the snapshotFlow blocks below
    // tracked.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
    // Keyed on Unit, this load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.getTipsterProfile(loyaltyId) }
    // The collector suspends for as long as this effect is alive. Each emission on refreshTrigger
    // calls refreshProfile with loyaltyId. The effect restarts only if a different flow instance
    // is passed.
    LaunchedEffect(refreshTrigger) {
        refreshTrigger.collect { model.refreshProfile(loyaltyId) }
    }
    // The three collectors below pause while the lifecycle is below STARTED and resume when it
    // returns there.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the read value differs from the last one, and filterNotNull
        // skips null. So the same id triggers navigation again only if the value changes in
        // between, for example to null.
        snapshotFlow { uiState.onFollowersClicked.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest {
                // The callback runs before the model is told to clear. The boolean passed is
                // always false here.
                onFollowersClicked(it, false)
                model.clearFollowersError()
            }
    }
    LaunchedEffect(Unit) {
        // Same pattern as the followers collector, for the following value and its clear call.
        snapshotFlow { uiState.onFollowingClicked.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest {
                onFollowingClicked(it, false)
                model.clearFollowingError()
            }
    }
    LaunchedEffect(Unit) {
        // Only a non-null value matters here; its content is discarded. onNavigateToOB runs first,
        // then clearUiStateError.
        snapshotFlow { uiState.navigateToOB.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest {
                onNavigateToOB()
                model.clearUiStateError()
            }
    }
    // Store taps, rating taps and likes-count taps go straight to the screen's caller. Every other
    // action goes to the view model, where any resulting navigation comes back through the state
    // values watched above.
    TipsterToTipsterProfileContent(uiState = uiState,
        onRefresh = { model.onPullToRefreshClicked() },
        onNotify = { model.onNotifyClicked() },
        onFollow = { model.onFollowClicked() },
        onFollowingOpened = { model.onFollowingOpened() },
        onFollowersOpened = { model.onFollowersOpened() },
        onCategory = { model.onCategorySelected(it) },
        onSlipFavorite = { model.onFavoriteClicked(it) },
        onSlipShare = { model.onShareSlip(it) },
        onStore = { storeId -> onFollowingStoreClicked(storeId) },
        onReport = { model.onReportClicked() },
        onSummaryItemClicked = { model.onMenuItemSelected(it) },
        onRating = onProfileRatingClicked,
        onSlipNumber = { onNumberOfLikesSlipClicked(it) })
}
