/*
 * Builds a lobby screen in Jetpack Compose: a full-size Box paints a vertical gradient whose top
 * color animates with the countdown theme, then layers the lobby content and the bottom navigation
 * bar. The content column stacks a logo toolbar, a draw item fed by the countdown's minutes,
 * seconds and bet count, and a black rounded scrolling panel holding winnings and the latest bets.
 * Latest bets show either an empty-state item or a horizontal pager, and the pager reports the
 * date of the bet on its current page through the uiState's onPageChange callback. Every other
 * callback is only passed down to the child that raises it.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun FireblazeLobbyScreen(
    uiState: FireblazeLobbyUiState,
    fireblazeCountdownUiState: FireblazeCountdownUiState,
    toolbarUiState: ToolbarUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onLiveDrawClicked: () -> Unit,
    onMyWinningBetsClicked: () -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onBottomNavItemClicked: (NavigationItemBase) -> Unit,
    onEmptyBetsItemClicked: () -> Unit
) {
    // The color animates over 400 ms each time the theme's secondary color changes, and drawBehind
    // reads it so the gradient is redrawn on every animation frame.
    val backgroundColor by animateColorAsState(
        fireblazeCountdownUiState.themeUiState.secondaryColor.value,
        animationSpec = tween(400)
    )

    // For a 1080 px wide area the gradient runs from y = 135 to y = 1080, so the band above 135 is
    // solid backgroundColor and everything below 1080 is clamped to gradientEnd.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // The gradient range is derived from the width of the drawing area
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(backgroundColor, ThemeColors.gradientEnd),
                        startY = size.width / 8,
                        endY = size.width,
                    ),
                )
            },
    ) {
        FireblazeLobbyContent(
            uiState = uiState,
            countdownUiState = fireblazeCountdownUiState,
            toolbarUiState = toolbarUiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = onTopUpClicked,
            onLiveDrawClicked = onLiveDrawClicked,
            onMyWinningBetsClicked = onMyWinningBetsClicked,
            onBetDetailsClicked = onBetDetailsClicked,
            onReplayCouponClicked = onReplayCouponClicked,
            onEmptyBetsItemClicked = onEmptyBetsItemClicked
        )

        // Placed after the content in the same Box, so it draws above the content and stays pinned
        // to the bottom edge.
        BottomNavigationComposables(uiState.bottomNavigationItems, onBottomNavItemClicked, modifier = Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
private fun FireblazeLobbyContent(
    uiState: FireblazeLobbyUiState,
    countdownUiState: FireblazeCountdownUiState,
    toolbarUiState: ToolbarUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onLiveDrawClicked: () -> Unit,
    onMyWinningBetsClicked: () -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onEmptyBetsItemClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GameLogoToolbar(fireblazeToolbarLogoUiState(),
            uiState = toolbarUiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = onTopUpClicked)

        // Minutes, seconds and bet count come from the countdown state, not the lobby state, so
        // the draw item refreshes whenever the countdown ticks.
        gameDrawItem(themeUiState = countdownUiState.themeUiState,
            minutes = countdownUiState.minutes,
            seconds = countdownUiState.seconds,
            betsCount = countdownUiState.bets,
            onClick = onLiveDrawClicked,
            onMyBetsClicked = onMyWinningBetsClicked)

        // drawBehind comes after verticalScroll, so the black rounded panel scrolls with its
        // content; it comes before padding, so the panel also fills the bottom padding area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .drawBehind {
                    drawRoundRect(
                        color = Color.Black,
                        cornerRadius = CornerRadius(64f, 64f)
                    )
                }
                // Keeps the scrolled content clear of the bottom navigation bar
                .padding(bottom = bottomNavigationBarHeight() + Dimensions.itemSpacing),
        ) {
            FireblazeWinningsItem(uiState = uiState)

            Column(
                modifier = Modifier.padding(horizontal = Dimensions.horizontalPadding),
                verticalArrangement = Arrangement.spacedBy(Dimensions.sectionSpacing),
            ) {
                Text(
                    text = stringResource(R.string.latest_bets_title),
                    modifier = Modifier,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )

                // latestBets is a SnapshotStateList, so reading isEmpty here switches between the
                // empty item and the pager as soon as bets are added or removed.
                if (uiState.latestBets.isEmpty()) {
                    EurojackpotLobbyEmptyBetsItem(onClick = onEmptyBetsItemClicked)
                } else {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing, Alignment.CenterVertically),
                    ) {
                        Text(
                            text = uiState.latestBetDate.value,
                            modifier = Modifier,
                            color = ThemeColors.secondaryText(),
                            style = AppTheme.typography.bodySmall,
                        )

                        // The date text above reads uiState.latestBetDate, which the pager updates
                        // through onPageChange as the user swipes.
                        FireblazeLatestBetsContent(latestBets = uiState.latestBets,
                            onBetDetailsClicked = onBetDetailsClicked,
                            onReplayCouponClicked = onReplayCouponClicked,
                            onPageChange = uiState.onPageChange)
                    }
                }
            }
        }
    }
}

/**
 * Shows the latest bets one per page and keeps the caller told which bet's date is on screen.
 */
@Composable
private fun FireblazeLatestBetsContent(
    latestBets: SnapshotStateList<OpapGamesBetUiItem>,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onPageChange: (timeStamp: Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // The page count is a lambda that reads the list size, so the pager follows additions and
    // removals without being recreated.
    val pagerState = rememberPagerState(pageCount = { latestBets.size })

    // Reports the date of the bet shown on the current page
    LaunchedEffect(Unit) {
        // The effect starts once for this composable's lifetime, and snapshotFlow emits page 0 at
        // the start, so the first bet's date is reported before any swipe. distinctUntilChanged
        // skips repeats of the same page, and collectLatest drops an unfinished callback when the
        // page changes again.
        snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collectLatest { page ->
            onPageChange(latestBets[page].date)
        }
    }

    HorizontalPager(state = pagerState,
        modifier = modifier.fillMaxWidth(),
        pageSpacing = Dimensions.itemSpacing) { page ->

        if (page in 0..latestBets.size - 1) {
            val bet = latestBets[page]
            // The replay callback receives the whole bet item, so only its coupon is passed on to
            // onReplayCouponClicked.
            OpapGamesBetItem(item = bet,
                onDetailsClick = onBetDetailsClicked,
                onReplayClick = { item -> onReplayCouponClicked(item.coupon) },
                onFavoriteClick = {})
        }
    }
}
