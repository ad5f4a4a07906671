package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Reads uiState.value inside the lambdas, so the refresh flag and callback come from the current
 * state on each recomposition.
 */
@Composable
fun LoyaltyLobbyScreen(
    uiState: State<LoyaltyLobbyState>,
    onLobbyNavigateClicked: (LoyaltyRoute) -> Unit,
    onUnlockMissionClicked: (Mission) -> Unit,
    onShowLoyaltyRewardsClicked: () -> Unit,
    onRedemptionInfoClicked: () -> Unit,
    ) {
    AdvancedPullToRefreshBox(
        isRefreshing = uiState.value.isLoading,
        onRefresh = uiState.value.onPullToRefresh,
        modifier = Modifier.fillMaxWidth(),
    ) {
        LoyaltyLobbyContent(
            uiState = uiState.value,
            onLobbyNavigateClicked = { route -> onLobbyNavigateClicked(route) },
            onRedemptionInfoClicked = { onRedemptionInfoClicked() },
            onUnlockMissionClicked = { mission -> onUnlockMissionClicked(mission) },
            onShowLoyaltyRewardsClicked = { onShowLoyaltyRewardsClicked() },
        )
    }
}

@Composable
private fun LoyaltyLobbyContent(
    uiState: LoyaltyLobbyState,
    onLobbyNavigateClicked: (LoyaltyRoute) -> Unit,
    onRedemptionInfoClicked: () -> Unit,
    onUnlockMissionClicked: (Mission) -> Unit,
    onShowLoyaltyRewardsClicked: () -> Unit,
    ) {
    val loyaltyLobby = uiState.loyaltyTiersCard.value
    // Nothing is drawn until loyaltyTiersCard holds a value.
    if (loyaltyLobby != null) {
        val density = LocalDensity.current
        val scrollState = rememberScrollState()

        // Keyed on the target, so the effect restarts whenever a new target is set. Clearing it
        // afterwards also restarts it, but a null target does nothing.
        LaunchedEffect(uiState.scrollTarget.value) {
            val scrollTarget = uiState.scrollTarget.value
            if (scrollTarget != null) {
                when (scrollTarget) {
                    ScrollTarget.TOP -> scrollState.animateScrollTo(0)
                    ScrollTarget.BOTTOM -> scrollState.animateScrollTo(scrollState.maxValue)
                }
                // Reset after the scroll so that asking for the same target again counts as a
                // change and scrolls again.
                uiState.scrollTarget.value = null
            }
        }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            if (loyaltyLobby.rankItem.imageUrl != null) {
                AsyncImage(
                    model = loadImageWithCrossfade(model = loyaltyLobby.rankItem.imageUrl),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .ifable(uiState.bannedDate.value != null) {
                            this.drawWithCachedLayer()
                        },
                )
            }
            // No image and not banned gives a plain background. No image and banned gives
            // drawBrushBehind. When an image exists, no background is added behind the scrolling
            // content.
            val backgroundModifier = if (loyaltyLobby.rankItem.imageUrl == null && uiState.bannedDate.value == null) {
                Modifier.background(loyaltyLobby.rankItem.background)
            } else if (loyaltyLobby.rankItem.imageUrl == null && uiState.bannedDate.value != null) {
                Modifier.drawBrushBehind(loyaltyLobby.rankItem.background)
            } else {
                Modifier
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .then(backgroundModifier)
                    .padding(
                        start = Dimensions.size32,
                        top = Dimensions.size32,
                        end = Dimensions.size32,
                        bottom = Dimensions.size80Alt,
                    ),
                verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
                horizontalAlignment = Alignment.Start,
            ) {
                // Tooltip indices are fixed: 4 here, 3 on the grid, and 0 as the fallback. The
                // tooltips list needs at least five entries.
                loyaltyLobbySmallButtonsRow(
                    onNavVip = { route -> onLobbyNavigateClicked(route) },
                    density = density,
                    onLayoutBoundsReady = { uiState.onDrawRect.value = it },
                    tooltip = uiState.tooltips[4],
                    modifier = Modifier,
                )
                LoyaltyLobbyUserItem(
                    loyaltyLobby = loyaltyLobby,
                    onLobbyNavigateClicked = { route -> onLobbyNavigateClicked(route) },
                    onRedemptionInfoClicked = { onRedemptionInfoClicked() },
                    density = density,
                    onLayoutBoundsReady = { uiState.onDrawRect.value = it },
                    tooltips = uiState.tooltips,
                    modifier = Modifier
                        .fillMaxWidth()
                        .ifable(uiState.bannedDate.value != null) {
                            this.drawWithCachedLayer()
                        },
                )
                LoyaltyMenuDynamicGrid(
                    missions = uiState.missionUiState,
                    bannedDate = uiState.bannedDate,
                    hasDailyRewards = uiState.hasDailyRewards,
                    onNavToMain = { route -> onLobbyNavigateClicked(route) },
                    onUnlockMission = { mission ->
                        onUnlockMissionClicked(mission)
                    },
                    onShowLoyaltyRewardsClicked = { onShowLoyaltyRewardsClicked() },
                    modifier = Modifier
                        .heightIn(max = 600.dp)
                        .ifable(uiState.tooltips[3].visible.value) {
                            // Reports the grid bounds only while tooltip 3 is visible. This, the
                            // small buttons row and the user item all write onDrawRect, and the
                            // last write wins.
                            this.onGloballyPositioned { coordinates: LayoutCoordinates ->
                                val pos = coordinates.positionInParent()
                                // pad equals the Column's start padding and shifts x by that
                                // amount. For example, with pad 64px, pos.x 0 and width 300, left
                                // is 64 and right is 364. The bottom grows by pad * 4, so 256px.
                                val pad = with(density) { Dimensions.size32.toPx() }

                                val newRect = DecorationBounds(
                                    left = pos.x + pad,
                                    top = pos.y,
                                    right = pos.x + coordinates.size.width + pad,
                                    bottom = pos.y + coordinates.size.height + (pad * 4),
                                )

                                uiState.onDrawRect.value = newRect
                            }
                        },
                )
            }
            // When currentTooltipIndex is null, the first tooltip is shown.
            LoyaltyTooltipWithSpotlight(
                data = uiState.tooltips[uiState.currentTooltipIndex.value ?: 0],
                onDrawRect = uiState.onDrawRect,
                onCloseTooltip = { uiState.onCloseTooltip() },
                onShowLoyaltyRewardsClicked = { uiState.onNextTooltip() },
            )
        }
    }
}
