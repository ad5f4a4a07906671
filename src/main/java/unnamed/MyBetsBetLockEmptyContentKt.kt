/*
 * Renders the bet-lock empty state as a column holding an icon, a headline title and a centred
 * subtitle, followed by a shaded box with an inner title and one caption line per entry of the
 * inner list. All wording comes from BetLockWordingModel. The icon, the box shape and the box fill
 * default to BetLockEmptyContentDefaults. Every element carries a test tag read from string
 * resources, and each list line's tag is formatted with that line's index.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller controls the outer arrangement and alignment. Only bottomBorder.backgroundColor is
 * read, and it fills the inner box.
 */
@Composable
fun MyBetsBetLockEmptyContent(
    modifier: Modifier = Modifier,
    betLockWordingModel: BetLockWordingModel,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    @DrawableRes iconRes: Int = BetLockEmptyContentDefaults.iconRes,
    shape: Shape = BetLockEmptyContentDefaults.shape,
    bottomBorder: BorderStyle = BetLockEmptyContentDefaults.colors(),
) {
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        // A null contentDescription marks the icon as decorative for accessibility. FillWidth
        // scales the image to fill the 50dp width.
        Image(
            painter = painterResource(iconRes),
            modifier = Modifier
                .padding(top = 12.dp, bottom = 4.dp)
                .size(50.dp)
                .testTag(stringResource(R.string.my_bets_bet_lock_empty_icon_tag)),
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )

        Text(
            modifier = Modifier
                .padding(bottom = 12.dp)
                .testTag(stringResource(R.string.my_bets_bet_lock_empty_title_tag)),
            style = SBTheme.typography.headline,
            text = betLockWordingModel.emptyTitle
        )

        Text(
            modifier = Modifier
                .padding(8.dp)
                .testTag(stringResource(R.string.my_bets_bet_lock_empty_subtitle_tag)),
            style = SBTheme.typography.body,
            textAlign = TextAlign.Center,
            text = betLockWordingModel.emptySubTitle
        )

        // Padding order matters here. The first 6dp vertical padding sits outside the background,
        // so the shaded shape is spaced from the subtitle. The later 8dp/16dp padding sits inside
        // it, insetting the text from the shape's edges.
        Column(
            modifier = Modifier
                .padding(vertical = 6.dp)
                .background(bottomBorder.backgroundColor, shape)
                .padding(horizontal = 8.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title centres itself, even though this column aligns its children at Start.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .testTag(stringResource(R.string.my_bets_bet_lock_empty_inner_title_tag)),
                style = SBTheme.typography.title,
                textAlign = TextAlign.Center,
                text = betLockWordingModel.emptyInnerTitle
            )

            // Each item's tag is formatted with its index, so the second item gets index 1. Its
            // text passes through list_item_format. The 3sp first-line and 10sp rest-line indents
            // set wrapped lines further in than the first line.
            betLockWordingModel.emptyInnerList.forEachIndexed { index, item ->
                Text(
                    style = SBTheme.typography.caption.copy(
                        textIndent = TextIndent(
                            firstLine = 3.sp,
                            restLine = 10.sp
                        )
                    ),
                    modifier = Modifier.testTag(stringResource(R.string.my_bets_bet_lock_empty_inner_item_tag, index)),
                    text = stringResource(R.string.list_item_format, item)
                )
            }
        }
    }
}
