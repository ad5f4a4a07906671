/*
 * Shows the loyalty lobby as a pull-to-refresh screen whose content appears only once the tiers
 * card has loaded. LoyaltyLobbyScreen reads the state holder and passes its callbacks down to
 * LoyaltyLobbyContent. That content stacks an optional background image, then a scrolling column
 * with the buttons row, the user item and the mission grid, then a spotlight tooltip on top. The
 * shared onDrawRect state is written by the children's onDraw callbacks and by the grid's position
 * listener, and the tooltip reads it. When scrollTarget is set to an edge, the column scrolls
 * there and scrollTarget is cleared back to null.
 */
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
import androidx.compose.ui.geometry.Rect as GeometryRect
import coil.compose.AsyncImage

@Composable
fun LoyaltyLobbyScreen(
    uiState: State<LoyaltyLobbyUiState>,
    onLobbyNavigateClicked: (LoyaltyRoute) -> Unit,
    onUnlockMissionClicked: (Mission) -> Unit,
    onShowLoyaltyRewardsClicked: () -> Unit,
    onRedemptionInfoClicked: () -> Unit,
    ) {
    // The refresh indicator follows isLoading, and a pull calls the refresh callback that the
    // state itself supplies, not a parameter of this function.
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
    uiState: LoyaltyLobbyUiState,
    onLobbyNavigateClicked: (LoyaltyRoute) -> Unit,
    onRedemptionInfoClicked: () -> Unit,
    onUnlockMissionClicked: (Mission) -> Unit,
    onShowLoyaltyRewardsClicked: () -> Unit,
    ) {
    // While the tiers card is null, nothing is drawn inside the refresh box, not even the tooltip.
    val loyaltyLobby = uiState.loyaltyTiersCard.value
    if (loyaltyLobby != null) {
        val density = LocalDensity.current
        val scrollState = rememberScrollState()

        // The effect is keyed on the target value, so each new edge restarts it. Clearing the
        // target to null restarts it once more, and the null check makes that run do nothing.
        LaunchedEffect(uiState.scrollTarget.value) {
            val scrollTarget = uiState.scrollTarget.value
            if (scrollTarget != null) {
                when (scrollTarget) {
                    Edge.TOP -> scrollState.animateScrollTo(0)
                    // maxValue is the furthest scroll offset, so this scrolls to the very bottom.
                    Edge.BOTTOM -> scrollState.animateScrollTo(scrollState.maxValue)
                }
                // This runs only after the animation ends. If a new target cancels the effect
                // mid-scroll, the old target is never cleared here, but the new one replaces it
                // anyway.
                uiState.scrollTarget.value = null
            }
        }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The image fills the whole box behind the column. When a banned date exists, it is
            // drawn through a cached layer.
            if (loyaltyLobby.rankItem.backgroundImage != null) {
                AsyncImage(
                    model = loyaltyLobby.rankItem.backgroundImage.loadImageWithCrossfade(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .thenIf(uiState.bannedDate.value != null) {
                            this.drawWithCachedLayer()
                        },
                )
            }
            // There are three cases. With no image and no ban, the gradient is a plain background.
            // With no image and a ban, the same gradient is drawn with drawBrushBehind. With an
            // image, no extra background is added.
            val backgroundModifier = if (loyaltyLobby.rankItem.backgroundImage == null && uiState.bannedDate.value == null) {
                Modifier.background(loyaltyLobby.rankItem.gradientCard)
            } else if (loyaltyLobby.rankItem.backgroundImage == null && uiState.bannedDate.value != null) {
                Modifier.drawBrushBehind(loyaltyLobby.rankItem.gradientCard)
            } else {
                Modifier
            }
            // The background modifier comes after verticalScroll, so it covers the scrolled
            // content and moves with it. The padding comes after the background, so the padding
            // area stays coloured.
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
                // This reads tooltips[4], so the tooltip list must hold at least five entries.
                LoyaltyLobbySmallButtonsRow(
                    onLobbyNavigate = { route -> onLobbyNavigateClicked(route) },
                    density = density,
                    onDraw = { uiState.onDrawRect.value = it },
                    tooltip = uiState.tooltips[4],
                    modifier = Modifier,
                )
                LoyaltyLobbyUserItem(
                    uiState = loyaltyLobby,
                    onLobbyNavigate = { route -> onLobbyNavigateClicked(route) },
                    onRedemptionInfoClicked = { onRedemptionInfoClicked() },
                    density = density,
                    onDraw = { uiState.onDrawRect.value = it },
                    tooltips = uiState.tooltips,
                    modifier = Modifier
                        .fillMaxWidth()
                        .thenIf(uiState.bannedDate.value != null) {
                            this.drawWithCachedLayer()
                        },
                )
                // The grid's height is capped at 600 dp. It reports its bounds only while tooltip
                // 3 is showing.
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
                        .thenIf(uiState.tooltips[3].show.value) {
                            this.onGloballyPositioned { coordinates: LayoutCoordinates ->
                                val pos = coordinates.positionInParent()
                                // The rect is shifted right by one pad and extended down by four.
                                // For example, with position (0,100), size 300×200 and pad 32 px,
                                // it runs left 32, top 100, right 332, bottom 428.
                                val pad = with(density) { Dimensions.size32.toPx() }

                                val newRect = GeometryRect(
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
            // A null index falls back to tooltip 0. The rewards-click slot here advances to the
            // next tooltip.
            LoyaltyTooltipWithSpotlight(
                data = uiState.tooltips[uiState.currentTooltipIndex.value ?: 0],
                onDrawRect = uiState.onDrawRect,
                onCloseTooltip = { uiState.onCloseTooltip() },
                onShowLoyaltyRewardsClicked = { uiState.onNextTooltip() },
            )
        }
    }
}
