/*
 * Builds a white, full-width column with a tab row above a horizontal pager of draw sections. The
 * active tab list is read once and sets the page count. One PagerState goes to both LoyaltyTabs
 * and the pager, so the selected tab and the visible page follow the same state. Each page shows
 * the section list at its own index, and draw clicks pass up unchanged to onDrawClicked.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment

@Composable
fun DrawsLobbyScreen(
    tierGradient:  State<Pair<String?, Brush>>,
    drawSections:  List<List<DrawSection>>,
        onDrawClicked: (LoyaltyDrawUiItem) -> Unit,
) {

    // remember keeps the tab list from being fetched again on each recomposition, and the
    // pageCount lambda reads it, so the pager has one page per active tab.
    val tabs = remember { PrizeTab.getActiveTabs() }

    // Starts on the first tab with no offset. If there are no active tabs, the pager has zero
    // pages.
    val pagerState  = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount   = { tabs.size },
    )



    Column(
        modifier         = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
                    // LoyaltyTabs gets the same pagerState as the pager below. The onTabClick
                    // lambda here does nothing.
                    LoyaltyTabs(
                tabs             = tabs,
                pagerState       = pagerState,
                onTabClick       = {},
            )

            DrawsLobbyTabsContent(
                tierGradient    = tierGradient,
                pagerState      = pagerState,
                drawSections    = drawSections,
                onDrawClicked   = { draw -> onDrawClicked(draw) },
            )
    }
}


/**
 * Takes the pagerState from DrawsLobbyScreen rather than creating its own, so page changes stay in
 * step with the tab row.
 */
@Composable
private fun DrawsLobbyTabsContent(
    tierGradient:   State<Pair<String?, Brush>>,
        pagerState:     PagerState,
    drawSections:   List<List<DrawSection>>,
        onDrawClicked:  (LoyaltyDrawUiItem) -> Unit,
) {

    HorizontalPager(
        state                = pagerState,
        modifier             = Modifier.fillMaxWidth(),
        verticalAlignment    = Alignment.Top,
        pageContent          = { page ->
            // Pages without a matching section stay empty
            if (page in drawSections.indices) {
                // Sections are picked by page index, so drawSections must follow the order of
                // PrizeTab.getActiveTabs().
                DrawsItemsContent(
                    tierGradient    = tierGradient,
                    sections        = drawSections[page],
                    onDrawClicked   = { draw -> onDrawClicked(draw) },
                )
            }
        },
    )
}
