/*
 * Renders the draw winners table and its dialog header in Jetpack Compose. DrawWinnersScreen
 * passes the caller's list and scroll state to DrawWinnersContent, whose lazy column asks
 * addWinnerItems for one label row followed by one DrawWinnersItem per entry. Label and item rows
 * share the same 0.6/0.4 weight split, start padding and white divider, so their columns line up.
 * WinnersHeaderItem stands apart: a full-width tappable row with a close icon and title above a
 * dark bar, which reports taps through its callback.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Padding comes before background, so the background colour fills only the area inside the
 * horizontal and bottom padding. contentPadding adds vertical space inside the scrolling area,
 * around the rows.
 */
@Composable
private fun DrawWinnersContent(list: List<DrawWinnerUiItem>, lazyListState: LazyListState) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimensions.size32)
            .padding(bottom = Dimensions.size80Alt)
            .background(MaterialTheme.colorScheme.background),
        state = lazyListState,
        contentPadding = PaddingValues(vertical = Dimensions.size8),
    ) {
        addWinnerItems(list)
    }
}

/**
 * The label is always the first item, so an empty list still shows the column headings with no
 * rows under them.
 */
private fun LazyListScope.addWinnerItems(list: List<DrawWinnerUiItem>) {
    item { DrawWinnersLabel() }
    items(list) { item ->
        DrawWinnersItem(
            backgroundColor = item.backgroundColor,
            rewardTitle = item.rewardTitle,
            msisdn = item.msisdn
        )
    }
}

/**
 * Height IntrinsicSize.Max lets the divider's fillMaxHeight stretch to the taller of the two
 * texts. The 0.6 and 0.4 weights split the width left after the fixed divider: if the row is 101
 * dp and the divider 1 dp, the columns get 60 dp and 40 dp.
 */
@Composable
private fun DrawWinnersItem(backgroundColor: Color, rewardTitle: String, msisdn: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The start padding is applied inside the weighted slot, so it narrows the reward text
        // area rather than widening the slot.
        Text(
            text = rewardTitle,
            modifier = Modifier
                .weight(0.6f)
                .padding(vertical = Dimensions.size32)
                .padding(start = Dimensions.size128),
            color = Color(0xFF1D2B4F),
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
        )
        Box(
            modifier = Modifier
                .width(Dimensions.size1Alt)
                .fillMaxHeight()
                .background(Color.White)
        )
        Text(
            text = msisdn,
            modifier = Modifier
                .weight(0.4f)
                .padding(vertical = Dimensions.size32),
            color = Color(0xFF1D2B4F),
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Builds the column headings with the same weights, paddings and divider as DrawWinnersItem so
 * each heading sits over its column; changing one layout without the other misaligns the table.
 */
@Composable
private fun DrawWinnersLabel() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF1D2B4F))
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(R.string.drawWinnersRewardLabel),
            modifier = Modifier
                .weight(0.6f)
                .padding(vertical = Dimensions.size32)
                .padding(start = Dimensions.size128),
            color = Color.White,
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleMedium,
        )

        Box(
            modifier = Modifier
                .width(Dimensions.size1Alt)
                .fillMaxHeight()
                .background(Color.White)
        )
        Text(
            text = stringResource(R.string.drawWinnersMsisdnLabel),
            modifier = Modifier
                .weight(0.4f)
                .padding(vertical = Dimensions.size32),
            color = Color.White,
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The list state comes from the caller, so the scroll position is held by whoever creates it
 * rather than inside this screen.
 */
@Composable
internal fun DrawWinnersScreen(
    winners: List<DrawWinnerUiItem>,
    lazyListState: LazyListState,
) {
    DrawWinnersContent(winners, lazyListState)
}

/**
 * Clicking anywhere in the row, not only on the close icon, invokes onCloseDialogClicked.
 */
@Composable
internal fun WinnersHeaderItem(
    onCloseDialogClicked: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimensions.size2)
                .background(Color.White)
                // Clickable without a ripple indication
                .composed {
                    // remember keeps the same interaction source across recompositions of this
                    // modifier; with indication null, no ripple is drawn.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) { onCloseDialogClicked() }
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights 0.075 and 0.925 sum to 1 and share the width left after the spacer;
            // aspectRatio 1 makes the icon square at its weighted width, so its height follows the
            // row width.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.075f)
                    .aspectRatio(1f)
                    .padding(Dimensions.size6),
                tint = Color(0xFF1D2B4F)
            )

            Spacer(
                Modifier
                    .width(Dimensions.size2)
            )
            // maxLines 1 keeps the header on a single line however narrow the row is.
            Text(
                text = stringResource(R.string.drawWinnersHeader),
                modifier = Modifier.weight(0.925f)
                    .padding(horizontal = Dimensions.size2),
                fontSize = adjustedFontSize(16.sp),
                color = Color(0xFF1D2B4F),
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // A fixed-height dark bar drawn across the full width under the header row.
        Box(
            modifier = Modifier
                .height(Dimensions.size6)
                .fillMaxWidth()
                .background(Color(0xFF1D2B4F))
        )
    }
}
