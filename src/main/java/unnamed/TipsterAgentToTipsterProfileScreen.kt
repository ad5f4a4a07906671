/*
 * Shows a tipster's profile as seen by an agent. The public screen gets a Hilt view model, loads
 * the profile once for the given loyalty id, collects its UI state and passes it, with view-model
 * callbacks, to a stateless content composable. Taps on followers or following go to the view
 * model, which puts a pending value into state. Two effects watch those values, call the caller's
 * navigation callback with the value and false, then ask the view model to clear it. Rating taps
 * skip the view model and go straight to the caller.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import coil.compose.AsyncImage
import gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterAgentToTipsterViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Reads every field through its .value and lays out a gradient header (avatar, basic info,
 * counters) above the winnability section.
 */
@Composable
private fun TipsterAgentToTipsterProfileContent(
    uiState: TipsterProfileUiState2,
    onFollowersClicked: () -> Unit,
    onFollowingClicked: () -> Unit,
    onFavoriteTeamClick: () -> Unit,
    onWinnabilityClick: (Int) -> Unit,
    onRatingClick: (TipsterRatingUiItem, Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.screenBackground())
    ) {
        TipsterProfileDetailsContainer(
            Brush.verticalGradient(
                colors = listOf(
                    ColorPalette.headerGradientTop(),
                    ColorPalette.headerGradientBottom()
                )
            )
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(HorizontalSpacing)
            ) {
                val avatarUrl = uiState.avatar.value
                AsyncImage(
                    model = avatarUrl.loadNullableImageWithCrossfade(R.drawable.avatarPlaceholder),
                    contentDescription = null,
                    modifier = Modifier.size(64.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                val rating = uiState.rating.value
                val nickname = uiState.nickname.value
                val week = uiState.rank.value
                val points = uiState.points.value
                val team = uiState.favoriteTeam.value
                // A rating tap from the header is forwarded with false as the second argument.
                TipsterProfileBasicInfo(
                    username = nickname,
                    level = week,
                    points = points,
                    favoriteTeam = team,
                    ratingUiItem = rating,
                    onPointsClicked = onFavoriteTeamClick,
                    onProfileRatingClicked = { onRatingClick(it, false) }
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                val followers = uiState.followers.value
                val following = uiState.following.value
                val bets = uiState.bets.value
                val currentNumberOfSlips = uiState.currentNumberOfSlips.value
                TipsterProfileInfoNumber(
                    number = followers,
                    label = R.string.followers,
                    onClick = onFollowersClicked
                )
                TipsterProfileInfoNumber(
                    number = following, label = R.string.following,
                    onClick = onFollowingClicked
                )
                // The bets counter gets no onClick.
                TipsterProfileInfoNumber(number = bets, label = R.string.bets)
                // The slips counter appears only when its value is non-null, so SpaceBetween
                // spreads either three or four counters across the row.
                if (currentNumberOfSlips != null) {
                    TipsterProfileInfoNumber(number = currentNumberOfSlips, label = R.string.currentSlips)
                }
            }
        }

        // Lambdas are passed instead of values, so the four states are read only when the
        // winnability composable calls them, not while this function runs.
        TipsterProfileWinnabilityItem(performanceIndexMonthly = { uiState.performanceIndexMonthly.value },
                        winnabilityRateMonthly = { uiState.winnabilityRateMonthly.value },
                        performanceIndexAllTime = { uiState.performanceIndexAllTime.value },
                        winnabilityRateAllTime = { uiState.winnabilityRateAllTime.value },
                        onProfileInfoIconClicked = onWinnabilityClick)
    }
}

@Composable
fun TipsterAgentToTipsterProfileScreen(
    loyaltyId: String,
    onFollowersClicked: (String, Boolean) -> Unit,
    onFollowingClicked: (String, Boolean) -> Unit,
    onProfileRatingClicked: (TipsterRatingUiItem, Boolean) -> Unit
) {
    val viewModel: TipsterAgentToTipsterViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on Unit, so getProfile runs once when the screen enters composition, not again if
    // loyaltyId changes on recomposition.
    LaunchedEffect(Unit) {
        viewModel.getProfile(loyaltyId)
    }
    // Navigates to the followers list whenever the state holds a pending event, then clears it
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the read value changes. filterNotNull skips the cleared
        // state. flowWithLifecycle stops collecting below STARTED, so no navigation fires while
        // the screen is in the background. collectLatest cancels an unfinished handler when a
        // newer value arrives.
        snapshotFlow { uiState.onFollowersClicked.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest {
                onFollowersClicked(it, false)
                // Resetting to null is what lets a second tap with the same id emit again. For
                // example, "42" then "42" would be one value to snapshotFlow, but "42", null, "42"
                // gives two emissions after filtering.
                viewModel.clearFirstField()
            }
    }

    // Navigates to the following list whenever the state holds a pending event, then clears it
    LaunchedEffect(Unit) {
        snapshotFlow { uiState.onFollowingClicked.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest {
                onFollowingClicked(it, false)
                // Same clearing as for followers; without it a repeat tap on the following counter
                // would not navigate.
                viewModel.clearSecondField()
            }
    }
    // Followers and following taps go to the view model, which sets the pending values watched
    // above. Favourite-team and winnability taps only go to the view model's logging methods.
    TipsterAgentToTipsterProfileContent(
        uiState = uiState,
        onFollowersClicked = viewModel::logAndShowFirstField,
        onFollowingClicked = viewModel::logAndShowSecondField,
        onFavoriteTeamClick = viewModel::logNavigation,
        onWinnabilityClick = viewModel::logTabClick,
        onRatingClick = onProfileRatingClicked
    )
}
