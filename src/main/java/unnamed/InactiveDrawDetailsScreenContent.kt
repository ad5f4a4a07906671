/*
 * Lays out an ended draw as one scrolling column stacked in a Box over the tier's backdrop: a
 * full-screen image when the tier pair carries an image URL, otherwise the pair's gradient painted
 * behind the column. The column's items come from InactiveDrawDetailsUiState in a fixed order.
 * Only the winner lines and the show-winners button change in number, following the state's two
 * winner lists. InactiveDrawText gives every plain line the same white, full-width body style.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * An ended loyalty draw's details, over the tier's image or gradient like the active draw's: its description, image, prizes, end and
 * draw dates, the first two winners with a link to all of them ([onShowWinners]), how it ran and its terms.
 */
@Composable
fun InactiveDrawDetailsScreenContent(
    tierGradient: State<Pair<String?, Brush>>,
    uiState: InactiveDrawDetailsUiState,
    onShowWinners: () -> Unit,
) {
    // The top padding sits outside the Box, so both the backdrop image and the column start below
    // it.
    Box(Modifier.padding(top = Dimensions.size12).fillMaxSize()) {
        // The pair's first value is the tier image URL; when it is null, nothing is drawn here and
        // the column paints the gradient instead.
        tierGradient.value.first?.let {
            AsyncImage(
                model = it.loadImageWithCrossfade(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // Declared after the image, so the column draws on top of it. The background is applied
        // before the padding, so the gradient fills the whole area, including the padded edges.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .modifyIf(tierGradient.value.first == null) { background(tierGradient.value.second) }
                .padding(start = Dimensions.size12, top = Dimensions.size12, end = Dimensions.size12),
            contentPadding = PaddingValues(bottom = Dimensions.size24),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Items follow the state's order: description, image, rewards, end date, draw date,
            // winners, button, terms.
            item { InactiveDrawText(uiState.description) }
            item {
                // An aspect ratio of 1.77 makes the height the width divided by 1.77, so a
                // 360dp-wide image is about 203dp tall.
                AsyncImage(
                    model = uiState.primaryImageUrl.loadImageWithCrossfade(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1.77f).clip(RoundedCornerShape(Dimensions.size12)),
                    contentScale = ContentScale.Crop,
                )
            }
            item { DrawDetailsRewardsItems(uiState.rewards) }
            // The format resource receives the date strings as they are, with no formatting here.
            item { InactiveDrawText(stringResource(R.string.loyalty_draw_ended_on, uiState.expiredDate)) }
            item { InactiveDrawText(stringResource(R.string.loyalty_draw_drawn_on, uiState.drawDate)) }
            // Adds one line per entry, as "rewardTitle: msisdn". An empty list adds no lines, and
            // nothing limits the count here.
            uiState.topTwoWinners.forEach { winner ->
                item { InactiveDrawText("${winner.rewardTitle}: ${winner.msisdn}") }
            }
            // The button depends on the full winners list, not on topTwoWinners, so it can appear
            // even when no top winners are listed.
            if (uiState.winners.isNotEmpty()) {
                item {
                    Text(
                        text = stringResource(R.string.loyalty_draw_show_winners),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(Dimensions.size12))
                            .background(Color.White)
                            .clickable(onClick = onShowWinners)
                            .padding(Dimensions.size12),
                        color = Color(0xFF1D2B4F),
                        fontSize = adjustedFontSize(16.sp),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // The terms item is always last, whatever the winner lists hold.
            item { DrawsTermsItem(uiState.termsUrl) }
        }
    }
}

/**
 * Shared by every plain text line of the column.
 */
@Composable
private fun InactiveDrawText(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        fontSize = adjustedFontSize(14.sp),
        style = MaterialTheme.typography.bodyMedium,
    )
}
