package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Shows one pager page per prize tab, each listing that tab's draws.
 */
@Composable
fun DrawsLobbyScreen(
    tierGradient:  ValueProvider2<Pair<String, Brush>>,
    drawSections:  List<List<DrawListEntry>>,
        onDrawClicked: (LoyaltyDrawUiItem) -> Unit,
) {

    // remember keeps one tab list for the composition, so pageCount stays the same across
    // recompositions.
    val tabs = remember { PrizeTab.allTabs() }

    // Page count follows tabs, not drawSections; the tab row and the pager share this state.
    val pagerState  = PagerStates.rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount   = { tabs.size },
    )



    Column(
        modifier         = Modifier
            .fillMaxWidth()
            .background(Color2.lobbyBackground()),
        verticalArrangement = Arrangements.vertical(),
        horizontalAlignment = Alignment3.horizontal(),
    ) {
                    loyaltyTabs(
                tabs             = tabs,
                pagerState       = pagerState,
                onTabClicked     = {},
            )

            DrawsLobbyTabsContent(
                tierGradient    = tierGradient,
                pagerState      = pagerState,
                drawSections    = drawSections,
                onDrawClicked   = { draw -> onDrawClicked(draw) },
            )
    }
}


@Composable
private fun DrawsLobbyTabsContent(
    tierGradient:   ValueProvider2<Pair<String, Brush>>,
        pagerState:     PagerController,
    drawSections:   List<List<DrawListEntry>>,
        onDrawClicked:  (LoyaltyDrawUiItem) -> Unit,
) {

    PagerComposables.HorizontalPager(
        state                = pagerState,
        modifier             = Modifier.fillMaxWidth(),
        verticalAlignment    = Alignment3.vertical(),
        pageContent          = { page ->
            // Pages without a matching section stay empty
            if (page in drawSections.indices) {
                // Sections are picked by page index, so drawSections must follow the order of
                // PrizeTab.allTabs().
                LoyaltyDrawsComposables.renderDrawsItems (
                    tierGradient    = tierGradient,
                    draws           = drawSections[page],
                    onDrawClicked   = { draw -> onDrawClicked(draw) },
                )
            }
        },
    )
}
