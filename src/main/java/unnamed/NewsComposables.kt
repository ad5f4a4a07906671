/*
 * Draws a news lobby: a title, then either a swipeable row of news cards or a fixed placeholder
 * image when the list is empty, and below it a responsible-gaming item. Each card stacks a cropped
 * remote image, a horizontal gradient overlay and a column holding the publish date pill, optional
 * category pills, the short title and an action row. Clicks travel upward only through callbacks:
 * a card passes its own NewsUiItem to onNewsClicked, and the Int regulation callback is handed
 * unchanged to ResponsibleGamingItem. The only state is the pager state remembered inside the
 * carousel.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Sample items cover the card's layout branches: no sub-categories, one to three tags, tags with
 * color 0 (Color(0) is fully transparent, so those pills lose their background) and an empty
 * title.
 */
private val sampleNews = listOf(
    NewsUiItem(
        id = "1",
        publishDate = "15/10/2021 13:20",
        shortTitle = "Tzoker at a festive pace with winnings of $700.000",
        subCategories = emptyList()
    ),
    NewsUiItem(
        id = "2",
        publishDate = "15/10/2021 13:20",
        shortTitle = "Ο Ηλιας Κυριακιδης μιλα για το νεο ξεκινημα της ΑΕΚ με τον Αργυρη Γιαννικη",
        subCategories = listOf(
            NewsTag("", color = -2607263, id = "1", name = "Game Tine"),
            NewsTag("", color = -2607863, id = "2", name = "EKE")
        )
    ),
    NewsUiItem(
        id = "3",
        publishDate = "15/10/2021 13:20",
        shortTitle = "Sports Academies Acme celebrates #BeActive",
        subCategories = listOf(
            NewsTag("", color = -2607863, id = "1", name = "EKE"),
        )
    ),
    NewsUiItem(
        id = "4",
        publishDate = "15/10/2021 13:20",
        shortTitle = "Tzoker at a festive pace with winnings of $700.000",
        subCategories = emptyList()
    ),
    NewsUiItem(
        id = "5",
        publishDate = "15/10/2021 13:20",
        shortTitle = "",
        subCategories = listOf(
            NewsTag("", color = -2607263, id = "1", name = "Game Tine"),
            NewsTag("", color = 0, id = "2", name = "EKE"),
            NewsTag("", color = 0, id = "3", name = "EKETA"),
        )
    )
)

/**
 * Box children draw in declaration order, so the image sits at the bottom, the gradient over it
 * and the text column on top; reordering them would hide the text. Clipping before clickable keeps
 * the click indication inside the rounded corners.
 */
@Composable
private fun NewsItem(
    item: NewsUiItem,
    onNewsClicked: (NewsUiItem) -> Unit
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(size2))
            .clickable { onNewsClicked(item) },
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = item.url.loadImageWithCrossfade(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(size2)),
            contentScale = ContentScale.Crop
        )
        // drawRoundRect with no corner radius fills the whole box as a plain rectangle; the
        // visible rounded corners come from the outer Box's clip.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    drawRoundRect(
                        brush = Brush.horizontalGradient(
                            listOf(
                                tagGradientStart,
                                tagGradientEnd
                            )
                        )
                    )
                }
        )
        // The FlowRow has no weight, so it is measured first, and the weighted children share what
        // is left after it and the spacedBy gaps. With tags the weights are 0.15, 0.55 and 0.15
        // (sum 0.85), giving roughly 17.6%, 64.7% and 17.6% of that space. Without tags they are
        // 0.15, 0.7 and 0.15, giving 15%, 70% and 15%.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = size2),
            verticalArrangement = Arrangement.spacedBy(size6),
            horizontalAlignment = Alignment.Start
        ) {
            NewsTagItem(
                modifier = Modifier
                    .weight(0.15f)
                    .padding(horizontal = size2),
                text = item.publishDate
            )
            // Leaving the FlowRow out when there are no tags avoids an empty child that would
            // still add a spacedBy gap.
            if (item.subCategories.isNotEmpty()) {
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = size2),
                    horizontalArrangement = Arrangement.spacedBy(size6),
                    verticalArrangement = Arrangement.spacedBy(size6),
                ) {
                    item.subCategories.forEach {
                        // Each tag's Int color is read as ARGB by Color(Int); the text color
                        // overrides the pill default with the accent color.
                        NewsTagItem(
                            text = it.name,
                            backgroundColor = Color(it.color),
                            textColor = getAppColors().accent
                        )
                    }
                }
            }
            // ifelseable receives the tag condition and the two weights, so the title can take the
            // space the tag row would otherwise use. Titles longer than five lines end in an
            // ellipsis.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .ifelseable(
                        item.subCategories.isNotEmpty(),
                        { weight(0.55f) },
                        { weight(0.7f) }
                    )
                    .padding(horizontal = size2),
                text = item.shortTitle,
                color = getAppColors().accent,
                style = MaterialTheme.typography.bodyMedium,
                fontSize = textSize(12.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 5
            )
            // Shares the 0.15 weight with the date pill, so the date pill and this row get equal
            // height at the top and bottom of the card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.15f)
                    .padding(horizontal = size2),
                horizontalArrangement = Arrangement.spacedBy(size4),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.news_item_action),
                    color = getAppColors().accent,
                    style = MaterialTheme.typography.titleMedium,
                    fontSize = textSize(10.sp),
                    maxLines = 1
                )
                Icon(
                    painter = painterResource(R.drawable.ic_news_item_action),
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = getAppColors().accent
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun NewsItems(
    news: List<NewsUiItem>,
    onNewsClicked: (NewsUiItem) -> Unit
) {
    // The page count is read from the list through the bound size reference, so a list with a
    // different length on recomposition changes the number of pages.
    val pagerState = rememberPagerState(pageCount = news::size)
    // aspectRatio(2.6f) sets the height from the width; a 390dp wide pager is 150dp tall. The
    // larger start padding and small end padding let the next card show at the right edge. The
    // bounds check draws an empty page instead of throwing when an index is outside news.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.6f),
        contentPadding = PaddingValues(start = size32, end = size8),
        pageSpacing = size32
    ) { index ->
        if (index >= 0 && index < news.size)
            NewsItem(news[index], onNewsClicked)
    }
}

/**
 * The column holds the title, then the cards or the placeholder, then the regulation item, with
 * bottom padding size64alt below the last one.
 */
@Composable
private fun NewsLobbyContent(
    news: List<NewsUiItem>,
    onNewsClicked: (NewsUiItem) -> Unit,
    onRegulationImageClicked: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = size32, bottom = size64alt),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = size32)
                .padding(bottom = size2),
            text = stringResource(R.string.news_lobby_title),
            color = getAppColors().titleText,
            style = MaterialTheme.typography.titleMedium,
            fontSize = textSize(18.sp)
        )
        if (news.isNotEmpty())
            NewsItems(news = news, onNewsClicked = onNewsClicked)
        else {
            // The placeholder uses the same 2.6 aspect ratio and side padding as the pager, so an
            // empty list leaves the layout the same height.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.6f)
                    .padding(start = size32, end = size8)
                    .clip(RoundedCornerShape(size2)),
                painter = painterResource(R.drawable.news_empty_placeholder),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        }
        Spacer(modifier = Modifier.height(size2))
        // The Int callback is passed through as given; this function never calls it itself.
        ResponsibleGamingItem(onClick = onRegulationImageClicked)
    }
}

/**
 * The only public entry point, which passes all three arguments straight to the private content
 * composable.
 */
@Composable
fun NewsLobbyScreen(
    news: List<NewsUiItem>,
    onNewsClicked: (NewsUiItem) -> Unit,
    onRegulationImageClicked: (Int) -> Unit
) {
    NewsLobbyContent(
        news = news,
        onNewsClicked = onNewsClicked,
        onRegulationImageClicked = onRegulationImageClicked
    )
}

/**
 * By default the pill has an accent background with tagTextColor text. The caller's modifier comes
 * before background, so the date pill's horizontal padding of size2 insets the pill itself. The
 * corner radius size32 is clamped to half the pill's height, which rounds its ends.
 */
@Composable
private fun NewsTagItem(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = getAppColors().accent,
    textColor: Color = tagTextColor,
) {
    Box(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(size32))
            .padding(horizontal = size6),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            fontSize = textSize(10.sp),
            color = textColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
