/*
 * Shows a full-screen splash made of a swipeable banner pager above an OK button.
 * SplashBannersScreen reads the current SplashUiState and passes its promos list and two click
 * callbacks down. The pager shows each banner image cropped to fill its page and draws a segmented
 * indicator sized from the available width. It reports banner clicks with the link and page index,
 * while the button calls onPromosOkClicked.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun SplashBannersScreen(uiState: State<SplashUiState>) {
    // Reading uiState.value here makes this composable recompose when the state changes.
    SplashBannersContent(uiState.value)
}

@Composable
private fun SplashBannersContent(state: SplashUiState) {
    // Weights 0.9 and 0.1 split the column's height 9 to 1, so 800dp becomes 720dp for the pager
    // and 80dp for the button.
    Column(modifier = ModifierUtils.withDefaults(Modifier.fillMaxSize())) {
        SplashBannersPager(
            Modifier.weight(0.9f),
            state.promosScreens.value,
            state.onPromosBannerClicked
        )
        SplashBannersOkButton(
            Modifier.weight(0.1f),
            state.onPromosOkClicked
        )
    }
}


@Composable
private fun SplashBannersOkButton(modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxSize()
            .background(color = appColors.background)
            .padding(horizontal = Dimensions.size12, vertical = Dimensions.size12),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button fills the padded row, so its height follows the weight the caller gives the
        // row.
        AppButtons.FilledButton(
            text = stringResource(R.string.ok),
            onClick = { onClick() },
            modifier = Modifier.fillMaxSize(),
            fontSize = 18.sp,
            contentColor = appColors.buttonText
        )
    }
}

@Composable
private fun SplashBannersPager(modifier: Modifier, list: List<SplashBanner>, onClick: (String, Int) -> Unit) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // pageCount is a lambda that reads list.size, so the page count follows the list given on
        // each recomposition; paging starts at the first banner.
        val pagerState: PagerState = rememberPagerState(initialPage = 0,pageCount = { list.size })
        // Width of one indicator segment: the box width minus a 32dp margin and 1dp per gap, shared between the pages
        val space = ((this.maxWidth) - 32.dp - (list.size -1).dp) / (list.size)
        // Each page looks up its banner by index in the same list whose size set the page count.
        HorizontalPager(state = pagerState) { page ->
            val banner = list[page]
            AsyncImage(
                model = banner.imageUrl.loadImageWithCrossfade(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
                    .modifyIf(banner.link.isNotEmpty()) {
                        clickable { onClick(banner.link, page) }
                    },
                contentScale = ContentScale.Crop
            )
        }
        // Both children are centred in the box, so the indicator is drawn over the pager. dotSize
        // is the segment width computed above, and indicatorWidth is set to 2dp.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            activeColor = appColors.selectedDot,
            inactiveColor = appColors.unselectedDot,
            modifier = Modifier.fillMaxWidth().padding(Dimensions.indicatorPadding),
            dotSize = space,
            spacing = Dimensions.indicatorSpacing,
            indicatorWidth = 2.dp,
            indicatorShape = RoundedCornerShape(Dimensions.size128)
        )
    }
}

/**
 * A private list of three SplashBanner values, each built with two arguments.
 */
private val banners =
    listOf(
        SplashBanner("",""),
        SplashBanner("",""),
        SplashBanner("","")
    )
