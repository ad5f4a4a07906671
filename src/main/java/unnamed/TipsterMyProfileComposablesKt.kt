/*
 * Renders the signed-in tipster's own profile screen in Jetpack Compose from a
 * TipsterProfileUiState4, sending every user action out through caller-supplied lambdas. The only
 * local state it keeps is one info-sheet flag. TipsterMyProfileScreen hands all of its inputs to
 * TipsterMyTipsterProfileContent, which wraps the page in a pull-to-refresh box. Inside that box,
 * a gradient header shows the avatar, basic info and counters. Below the header, a LazyColumn
 * shows a stats item, a sticky category header, and then a body chosen by
 * uiState.selectedCategory.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter

/**
 * Passes every parameter through unchanged to TipsterMyTipsterProfileContent and adds no layout or
 * behaviour of its own.
 */
@Composable
fun TipsterMyProfileScreen(
    uiState: TipsterProfileUiState4,
    onRefreshClicked: () -> Unit,
    onAvatarClicked: () -> Unit,
    onChangeNicknameClicked: () -> Unit,
    onFavoriteTeamClicked: () -> Unit,
    onFollowersClicked: () -> Unit,
    onFollowingClicked: () -> Unit,
    onProfileCategorySelected: (TipsterProfileCategoryUiItem) -> Unit,
    onFollowingStoreClicked: (String) -> Unit,
    onPointsClicked: () -> Unit,
    onProfileInfoIconClicked: (Int) -> Unit,
    onMyProfileRatingClicked: () -> Unit
) {
    TipsterMyTipsterProfileContent(
        uiState = uiState,
        onRefreshClicked = onRefreshClicked,
        onAvatarClicked = onAvatarClicked,
        onChangeNicknameClicked = onChangeNicknameClicked,
        onFavoriteTeamClicked = onFavoriteTeamClicked,
        onFollowersClicked = onFollowersClicked,
        onFollowingClicked = onFollowingClicked,
        onProfileCategorySelected= onProfileCategorySelected,
        onFollowingStoreClicked= onFollowingStoreClicked,
        onPointsClicked = onPointsClicked,
        onProfileInfoIconClicked = onProfileInfoIconClicked,
        onMyProfileRatingClicked = onMyProfileRatingClicked
    )
}

@Composable
fun TipsterMyTipsterProfileContent(
    uiState: TipsterProfileUiState4,
    onRefreshClicked: () -> Unit,
    onAvatarClicked: () -> Unit,
    onChangeNicknameClicked: () -> Unit,
    onFavoriteTeamClicked: () -> Unit,
    onFollowersClicked: () -> Unit,
    onFollowingClicked: () -> Unit,
    onProfileCategorySelected: (TipsterProfileCategoryUiItem) -> Unit,
    onFollowingStoreClicked: (String) -> Unit,
    onPointsClicked: () -> Unit,
    onProfileInfoIconClicked: (Int) -> Unit,
    onMyProfileRatingClicked: () -> Unit
) {
    // The refresh indicator follows uiState.isLoading alone, so it shows during any load, whether
    // or not a pull gesture started it; a pull only calls onRefreshClicked.
    AdvancedPullToRefreshBox(
        isRefreshing = uiState.isLoading,
        onRefresh = onRefreshClicked
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            GradientBox(
                brush = Brush.verticalGradient(listOf(HeaderGradientStartColor, HeaderGradientEndColor))
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(HorizontalSpacing)
                ) {
                    // The avatar is cropped into a 64 dp circle, and the clip comes before
                    // clickable, so the tap target is that circle.
                    Image(
                        painter = rememberAsyncImagePainter(uiState.avatar.value.loadNullableImageWithCrossfade(R.drawable.avatarPlaceholder)),
                        contentDescription = null,
                        modifier = Modifier.size(64.dp).clip(CircleShape).clickable { onAvatarClicked() },
                        contentScale = ContentScale.Crop
                    )
                    // This same MutableState object is passed to TipsterInfoDialog below, so the
                    // dialog and the effect share one flag; onDismiss is the only place in this
                    // file that writes to it, setting it back to false.
                    val openModalSheet = remember { mutableStateOf(false) }
                    // While the sheet state is open the points callback is triggered
                    LaunchedEffect(openModalSheet.value) {
                        // Keying on the flag also restarts the effect when it returns to false,
                        // and this check makes that restart do nothing.
                        if (openModalSheet.value) {
                            // This runs as an effect keyed on the flag, so it fires once each time
                            // the flag turns true, not on every recomposition of this Row.
                            onPointsClicked()
                        }
                    }
                    TipsterInfoDialog(
                        openModalSheet,
                        R.string.tipster_profile_info,
                        onDismiss = { openModalSheet.value = false }
                    )
                    // The rating item is passed whole and also through its isRatingClickable
                    // field; nickname, rank, points and favourite team are read from their holders
                    // at this point in composition.
                    TipsterProfileMyBasicInfo(
                        username = uiState.nickname.value,
                        level = uiState.rank.value,
                        points = uiState.points.value,
                        favoriteTeam = uiState.favoriteTeam.value,
                        isRatingClickable = uiState.rating.value.isRatingClickable,
                        ratingUiItem = uiState.rating.value,
                        onMyProfileRatingClicked = { onMyProfileRatingClicked() },
                        onFavoriteTeamClicked = { onFavoriteTeamClicked() },
                        onChangeNicknameClicked = { onChangeNicknameClicked() }
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Only the followers and following counters get an onClick; the points and
                    // rank counters below are display-only.
                    TipsterProfileInfoNumber(uiState.followers.value, R.string.followers, onClick = { onFollowersClicked() })
                    TipsterProfileInfoNumber(uiState.following.value, R.string.following, onClick = { onFollowingClicked() })
                    TipsterProfileInfoNumber(uiState.points.value, R.string.points)
                    // Rank is nullable; when it is null the rank counter is left out, so the row
                    // holds three counters instead of four, spread by SpaceBetween.
                    uiState.rank.value?.let { rank ->
                        TipsterProfileInfoNumber(rank, R.string.rank)
                    }
                }
            }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = ContentBottomPadding)
            ) {
                // The four stats go in as lambdas rather than values, so each one is read only
                // when TipsterProfileWinnabilityItem invokes it, and the info-icon index is
                // forwarded unchanged.
                item {
                    TipsterProfileWinnabilityItem(
                        Modifier.fillMaxWidth().background(StatsBackgroundColor),
                        { uiState.performanceIndexMonthly.value },
                        { uiState.winnabilityRateMonthly.value },
                        { uiState.performanceIndexAllTime.value },
                        { uiState.winnabilityRateAllTime.value },
                        { index -> onProfileInfoIconClicked(index) }
                    )
                }
                // The sticky header keeps the category tabs pinned while the slips scroll under
                // them. A count line is added only for the two bet sections; for example, three
                // open bets formats open_bets_count with 3.
                stickyHeader {
                    TipsterProfileCategoriesHeader(
                        uiState.categories,
                        { cat -> onProfileCategorySelected(cat) }
                    )
                    if (uiState.selectedCategory.value == TipsterSection.OPEN_BETS) {
                        SectionCountText(stringResource(R.string.open_bets_count, uiState.myOpenBets.value.size))
                    }
                    if (uiState.selectedCategory.value == TipsterSection.BET_HISTORY) {
                        SectionCountText(stringResource(R.string.bet_history_count, uiState.myBetHistory.value.size))
                    }
                }

                // The selection is read once here to decide which branch builds the list, so
                // changing the category rebuilds the list body from the other branch.
                val selected = uiState.selectedCategory.value
                when (selected) {
                    TipsterSection.OPEN_BETS -> {
                        val openBets = uiState.myOpenBets.value
                        // Each slip is keyed by its id so a row keeps its identity when the list
                        // changes; ids must be unique within the list, since LazyColumn fails on
                        // duplicate keys.
                        items(openBets, key = { slip -> slip.id }) { slip ->
                            SlipCardLayout(
                                modifier = Modifier.padding(horizontal = HorizontalSpacing, vertical = VerticalSpacing),
                                body = { TipsterUserSlipItem(slip = slip) }
                            )
                        }
                    }

                    // This branch is laid out the same way as open bets, with the same card
                    // padding and id keys, but it reads myBetHistory instead.
                    TipsterSection.BET_HISTORY -> {
                        val betHistory = uiState.myBetHistory.value
                        items(betHistory, key = { slip -> slip.id }) { slip ->
                            SlipCardLayout(
                                modifier = Modifier.padding(horizontal = HorizontalSpacing, vertical = VerticalSpacing),
                                body = { TipsterUserSlipItem(slip = slip) }
                            )
                        }
                    }

                    else -> {
                        // Default: treat as Store section
                        item {
                            // Any selection other than the two bet sections lands here and shows
                            // one item listing the followed stores; tapping a store forwards its
                            // id string to onFollowingStoreClicked.
                            TipsterProfileStoresFollowSection(
                                R.string.followed_stores,
                                uiState.opapStores.value,
                                { storeId -> onFollowingStoreClicked(storeId) }
                            )
                        }
                    }
                }
            }
        }
    }
}
