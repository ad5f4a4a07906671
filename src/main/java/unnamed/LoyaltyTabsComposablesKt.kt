/*
 * Draws a row of loyalty prize tabs that follows a pager. The pager's current page picks the
 * selected tab and places the indicator. Tapping a tab reports it to the caller and then animates
 * the pager to that tab's index. Tabs and pages are matched by position. The current page must
 * stay below the number of tabs, because it indexes tabPositions directly.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlinx.coroutines.launch

@Composable
fun LoyaltyTabs(
    tabs: List<PrizeTab>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    onTabClick: (PrizeTab) -> Unit
) {
    // This scope is tied to the composition and is needed because animateScrollToPage suspends
    // while onClick does not. Launched scrolls are cancelled when LoyaltyTabs leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier.fillMaxWidth(),
        containerColor = Color.Transparent,
        indicator = { tabPositions ->
            Spacer(
                modifier = with(TabRowDefaults) {
                    // The indicator is a 4dp rounded bar in LoyaltyTabColor, offset under the tab
                    // at the current page. It moves whenever pagerState.currentPage changes.
                    Modifier
                        .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                        .height(4.dp)
                        .background(
                            color = LoyaltyTabColor,
                            shape = RoundedCornerShape(4.dp)
                        )
                }
            )
        },
        divider = {},


        ) {
        // A tab's position in the list is its page index. For example, the third tab scrolls to
        // page 2.
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {

                    coroutineScope.launch {
                        // The caller is told about the tab before the scroll starts. If onTabClick
                        // throws, the coroutine ends and the pager does not move.
                        onTabClick(tab)
                        pagerState.animateScrollToPage(index)
                    }
                },
                text = {
                    Text(
                        text = stringResource(tab.titleResId),
                        modifier = Modifier.fillMaxWidth(),
                        color = LoyaltyTabColor,
                        fontSize = adjustedFontSize(14.sp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            )
        }
    }
}
