/*
 * Renders one leaderboard prize as a caption line above a black card. The card stacks a 16:9
 * cropped banner with a rank badge laid over its top-left corner, then a column holding the title,
 * date and description. The caption and the badge both format prize.textRes with the one-based
 * position index + 1, and the badge icon and label take prize.color.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Stateless, since everything shown comes from prize and index; index is zero-based, so index 0 is
 * displayed as 1.
 */
@Composable
fun TipsterLeaderboardsPrize(
    prize: RewardItemUiState,
    index: Int
) {
    androidx.compose.foundation.layout.Column {
        // The string resource must accept one format argument; for example, index = 2 formats it
        // with 3. maxLines = 1 keeps the caption to a single line.
        Text(
            text = stringResource(id = prize.textRes, index + 1),
            color = Color.White,
            fontSize = 16.sp.csp,
            style = PTheme.typography.sCaptionsCaptionRegular,
            modifier = Modifier.padding(bottom = defaultSpacing),
            maxLines = 1
        )
        // Card content runs in a ColumnScope, so the banner Box and the text Column below stack
        // vertically.
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = PTheme.shapes.card,
            colors = CardDefaults.cardColors(containerColor = Color.Black),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.cdp),
            content = {
                Box {
                    // Width fills the card and aspectRatio derives the height, so a card 320 dp
                    // wide gives a banner 180 dp tall. Only the top corners are rounded, and Crop
                    // fills that box without letterboxing. The image has no content description.
                    AsyncImage(
                        model = rememberImageRequest(prize.banner),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(16 / 9f)
                            .clip(
                                RoundedCornerShape(
                                    topStart = defaultSpacing,
                                    topEnd = defaultSpacing
                                )
                            ),
                        contentScale = ContentScale.Crop
                    )
                    // Inside the Box this column is drawn over the banner. The badgeInset padding
                    // comes before size and background, so the inset lies outside the 50 by 40
                    // badge, while the trailing padding spaces the icon and text inside it.
                    androidx.compose.foundation.layout.Column(
                        modifier = Modifier
                            .padding(start = badgeInset, top = badgeInset)
                            .size(50.cdp, 40.cdp)
                            .background(
                                color = ColorPalette.badgeBackground(),
                                RoundedCornerShape(defaultSpacing)
                            )
                            .padding(defaultSpacing),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The icon tint and the label colour both come from prize.color, so the
                        // rank colour stays consistent.
                        Icon(
                            appIconPainter(AppIcon.PrizeRank),
                            tint = prize.color,
                            contentDescription = null,
                            modifier = Modifier.size(20.cdp)
                        )
                        // Repeats the caption's formatted string at 8 sp, to match the small
                        // badge.
                        Text(
                            text = stringResource(id = prize.textRes, index + 1),
                            style = PTheme.typography.sComponentsButtonStandardBold,
                            fontSize = 8.sp.csp,
                            color = prize.color,
                            maxLines = 1
                        )
                    }
                }
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(contentPadding),
                    verticalArrangement = Arrangement.spacedBy(defaultSpacing)
                ) {
                    // Title, date and description are spaced by defaultSpacing through the parent
                    // column's spacedBy arrangement.
                    Text(
                        text = prize.title,
                        color = Color.White,
                        fontSize = 20.sp.csp,
                        style = PTheme.typography.sCaptionsCaptionRegular,
                    )
                    Text(
                        text = prize.date,
                        color = Color.White,
                        fontSize = 14.sp.csp,
                        style = PTheme.typography.sCaptionsCaption
                    )
                    // The description is white at 60% alpha, setting it apart from the full-white
                    // title and date.
                    Text(
                        text = prize.description,
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 14.sp.csp,
                        style = PTheme.typography.sLegalLegalDisclaimer
                    )
                }
            },
        )
    }
}
