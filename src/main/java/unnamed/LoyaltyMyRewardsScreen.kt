/*
 * Shows the my-rewards screen: myRewardsScreen wraps the content in a pull-to-refresh box driven
 * by the state's loading flag and refresh callback. The content stacks tabs, a dismissible info
 * header and a two-page horizontal pager of rewards lists. One PagerState is created in
 * loyaltyRewardsContent and passed to both the tabs and the pager, and every current-page change
 * is reported through onPageChange. The local showInfo flag controls both whether the header is
 * visible and whether the pager area gets rounded top corners.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
private fun loyaltyRewardsContent(
    uiState: MyRewardsUiState,
    onTabClick: (PrizeTab) -> Unit
) {
    // Remembered so the tab list is built once per composition; its size is the pager's page
    // count.
    val tabs = remember { PrizeTab.getInactiveTabs() }
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // Held only with remember, so a dismissed header shows again if this content leaves
    // composition and returns.
    val showInfo = remember { mutableStateOf(true) }

    Column(modifier = Modifier.fillMaxSize().background(ColorPalette.screenBackground())) {
        LoyaltyTabs(
            tabs = tabs,
            pagerState = pagerState,
            modifier = Modifier.background(ColorPalette.background()),
            onTabClick = onTabClick
        )

        // When showInfo becomes false, the header collapses upward over 400 ms instead of
        // vanishing at once.
        AnimatedVisibility(
            visible = showInfo.value,
            exit = shrinkVertically(animationSpec = tween(400)),
        ) {
            showDismissibleInfoHeader(
                text = stringResource(R.string.my_rewards_info_header),
                onDismiss = { showInfo.value = false }
            )
        }

        // The clipping reads showInfo directly, so the corners turn square as soon as dismiss is
        // tapped, while the header is still shrinking.
        Box(
            modifier = Modifier
                .fillMaxSize()
                // Round the top corners while the info header is shown
                .thenIf(showInfo.value) {
                    clip(RoundedCornerShape(topStart = Dimensions.size32, topEnd = Dimensions.size32))
                }
                .background(ColorPalette.background())
        ) {
            loyaltyRewardsTabsContent(
                uiState = uiState,
                pagerState = pagerState
            )
        }
    }
}

@Composable
fun myRewardsScreen(
    uiState: State<MyRewardsUiState>,
    onTabClick: (PrizeTab) -> Unit
) {
    // Reading uiState.value here makes the box recompose whenever a new state is emitted, which
    // updates the refresh indicator.
    AdvancedPullToRefreshBox(
        isRefreshing = uiState.value.loading,
        onRefresh = uiState.value.onPullToRefresh
    ) {
        loyaltyRewardsContent(uiState.value, onTabClick)
    }
}

@Composable
private fun loyaltyRewardsTabsContent(
    uiState: MyRewardsUiState,
    pagerState: PagerState
) {
    // Keyed on currentPage, so it reruns on each page change and also reports the starting page
    // when first composed.
    LaunchedEffect(pagerState.currentPage) {
        uiState.onPageChange(pagerState.currentPage)
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.Top
    ) { page ->
        when(page) {
            // Page 0 shows the active sections and filters and page 1 the inactive ones; all other
            // inputs and callbacks are shared.
            0 -> {
                LoyaltyMyRewardsList(
                    uiState.activeSections.value,
                    uiState.activeFilters.value,
                    uiState.commonVoucherItem,
                    uiState.bannedDateText,
                    uiState.onCreateCommonVoucherClicked,
                    uiState.onRedemptionInfoClicked,
                    uiState.onFiltersClicked,
                    uiState.applyFilters
                )
            }
            1 -> {
                LoyaltyMyRewardsList(
                    uiState.inactiveSections.value,
                    uiState.inactiveFilters.value,
                    uiState.commonVoucherItem,
                    uiState.bannedDateText,
                    uiState.onCreateCommonVoucherClicked,
                    uiState.onRedemptionInfoClicked,
                    uiState.onFiltersClicked,
                    uiState.applyFilters
                )
            }
        }
    }
}

@Composable
private fun showDismissibleInfoHeader(
    modifier: Modifier = Modifier,
    text: String,
    onDismiss: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(Dimensions.size32),
        verticalAlignment = Alignment.Top
    ) {
        // The weights give the icon 7.5% of the row width and the text 92.5%, and aspectRatio(1f)
        // makes the icon as tall as it is wide.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = modifier
                .weight(0.075f)
                .aspectRatio(1f)
                .background(ColorPalette.background())
                .clickable { onDismiss() },
            tint = ColorPalette.contentColor()
        )

        Text(
            text = text,
            modifier = modifier
                .weight(0.925f)
                .padding(horizontal = Dimensions.size32),
            color = ColorPalette.textPrimary(),
            fontSize = resolveFontSize(14.sp)
        )
    }
}
