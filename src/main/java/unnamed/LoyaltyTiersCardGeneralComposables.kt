/*
 * Compose pieces for a loyalty tier card: a horizontal layout with rank icon, title, optional
 * subtitle and optional create-voucher button, a vertical layout that reports a tap as a tiers
 * navigation, and a bordered, translucent black row that wraps content the caller supplies. Icons
 * are loaded from a URL string through loadImageWithCrossfade and left out when the string is
 * empty. Both layouts hide the subtitle when it is null or exactly "0". These functions hold no
 * state: the voucher action and navigation go back to the caller through the lambdas it passes in.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Lays out the rank icon and title on the left and the subtitle on the right, with the voucher
 * button on its own line below when showCreateVoucher is true; taps on the button call
 * onCreateVoucherClicked, and nothing else here is clickable.
 */
@Composable
internal fun LoyaltyTiersCardHorizontalContent(
    rankTitle: String,
    subtitle: String? = null,
    showCreateVoucher: Boolean,
    icon: String,
    onCreateVoucherClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceBetween pins the icon and title group to the start and the subtitle group to the
        // end, whatever the title length.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size6),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty icon string adds no image and keeps no 48.dp slot, so the title moves
                // to the start edge.
                if (icon.isNotEmpty()) {
                    AsyncImage(
                        model = icon.loadImageWithCrossfade(),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp)
                    )
                }
                Text(
                    modifier = Modifier.padding(end = Dimensions.size4),
                    style = AppTheme.typography.bodyLarge,
                    text = rankTitle,
                    color = Color.White,
                    fontSize = adjustedFontSize(14.sp),
                    maxLines = 1,
                )
            }
            // A subtitle of "0" counts as absent: "0" shows nothing, while "150" shows 150 with
            // the subtitle icon. Here the raw string is shown, unlike the vertical layout.
            if (subtitle != null && subtitle != "0") {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Dimensions.size6),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text(
                            modifier = Modifier.padding(end = Dimensions.size4),
                            style = AppTheme.typography.bodyLarge,
                            text = subtitle,
                            color = Color.White,
                            fontSize = adjustedFontSize(20.sp),
                            maxLines = 1
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_tier_subtitle),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                )
            }
        }
        if (showCreateVoucher) {
            // The border and background use the same 8.dp rounded shape. Clip comes before
            // clickable so the press ripple stays inside the rounded corners. Padding comes after
            // clickable, so the padded area also takes taps.
            Row(
                modifier = Modifier
                    .border(width = 1.dp, brush = themeBrush(), shape = RoundedCornerShape(Dimensions.size8))
                    .background(color = Color.White, shape = RoundedCornerShape(Dimensions.size8))
                    .clip(shape = RoundedCornerShape(Dimensions.size8))
                    .clickable { onCreateVoucherClicked() }
                    .padding(horizontal = Dimensions.size2, vertical = Dimensions.size6),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_create_voucher),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp, 18.dp)
                )
                Text(
                    text = stringResource(R.string.create_voucher),
                    style = AppTheme.typography.labelLarge,
                    color = Color.Black,
                    fontSize = adjustedFontSize(14.sp),
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * The caller's modifier is applied first, then full width, the themed border, a 60% black fill and
 * inner padding, all with the same shape. The content runs inside a Row, so several children
 * placed there sit side by side from the top start.
 */
@Composable
internal fun LoyaltyTiersCardInfoBase(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = AppTheme.shapes.medium
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(width = 1.dp, brush = themeBrush(), shape = shape)
            .background(color = Color.Black.copy(alpha = 0.6f), shape = shape)
            .padding(Dimensions.size2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        content()
    }
}

/**
 * Stacks icon, title and subtitle centred in one column. A tap anywhere on it calls
 * onLobbyNavigateClicked with the fixed LoyaltyRoute.TiersRoute.
 */
@Composable
internal fun LoyaltyTiersCardVerticalContent(
    rankTitle: String,
    icon: String,
    subtitle: String? = null,
    onLobbyNavigateClicked: (LoyaltyRoute) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().clickable {
            onLobbyNavigateClicked(LoyaltyRoute.TiersRoute)
        },
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (icon.isNotEmpty()) {
            // The icon has its own clickable with the same route, so a tap on it is handled here
            // rather than by the column, and the callback still fires once.
            AsyncImage(
                model = icon.loadImageWithCrossfade(),
                contentDescription = null,
                modifier = Modifier.size(60.dp).clickable {
                    onLobbyNavigateClicked(LoyaltyRoute.TiersRoute)
                }
            )
        }
        Text(
            modifier = Modifier.padding(end = Dimensions.size4),
            style = AppTheme.typography.bodyLarge,
            text = rankTitle,
            color = Color.White,
            fontSize = adjustedFontSize(14.sp),
            maxLines = 1,
        )
        // The same null or "0" filter as the horizontal layout applies here. The value is passed
        // through the tier_subtitle_format string resource, not shown raw.
        if (subtitle != null && subtitle != "0") {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size6),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Text(
                        modifier = Modifier.padding(end = Dimensions.size4),
                        style = AppTheme.typography.bodyLarge,
                        text = stringResource(R.string.tier_subtitle_format, subtitle),
                        color = Color.White,
                        fontSize = adjustedFontSize(20.sp),
                        maxLines = 1
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_tier_subtitle),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            )
        }
    }
}
