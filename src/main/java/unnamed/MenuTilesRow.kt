/*
 * Draws a row of two equal-width tappable tiles, each an icon followed by a label, and reports
 * taps through one callback. MenuTilesRow resolves each IconLinkItem's text resource and hands its
 * icon and tint to MenuTileItem, and only the left tile receives a badge count. MenuTileItem sizes
 * its icon from the measured height of its label style, so the icon grows with the text, and it
 * adds a numbered badge only when the label matches one specific string resource and the count is
 * positive.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun MenuTilesRow(
    leftItem: IconLinkItem,
    rightItem: IconLinkItem,
    onMenuItemClicked: (IconLinkItem, String) -> Unit,
    modifier: Modifier = Modifier,
    leftBadgeCount: Int = 0,
) {
    // IntrinsicSize.Min makes the row as tall as its tallest tile, so fillMaxHeight in each tile
    // stretches both tiles to that shared height.
    Row(
        modifier =
            modifier
                .height(IntrinsicSize.Min)
                .padding(horizontal = Dimensions.size32)
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each tile gets weight 0.5, so the two split the width left after the size2 gap equally,
        // and the callback always receives an empty string as its second argument.
        MenuTileItem(
            modifier = Modifier.fillMaxHeight().weight(0.5f),
            iconRes = leftItem.iconRes,
            text = stringResource(leftItem.textRes),
            iconColor = leftItem.iconColor,
            badgeCount = leftBadgeCount,
            onClick = { onMenuItemClicked(leftItem, "") },
        )

        // No badgeCount is passed here, so it falls back to 0 and the right tile never takes the
        // badged branch.
        MenuTileItem(
            modifier = Modifier.fillMaxHeight().weight(0.5f),
            iconRes = rightItem.iconRes,
            text = stringResource(rightItem.textRes),
            iconColor = rightItem.iconColor,
            onClick = { onMenuItemClicked(rightItem, "") },
        )
    }
}

@Composable
private fun MenuTileItem(
    modifier: Modifier,
    iconRes: Int,
    text: String,
    iconColor: Int?,
    badgeCount: Int = 0,
    onClick: () -> Unit,
) {
    val labelStyle = AppTheme.typography.labelLarge
    // The label size comes from cappedFontSize with a 16 sp base and a 1.2 factor, and it
    // overrides the size that labelLarge carries.
    val labelFontSize = cappedFontSize(16.sp, 1.2f)
    val finalTextStyle = labelStyle.copy(color = AppTheme.colors.onSurface, fontSize = labelFontSize)

    // The icon side equals the measured text height of the final style plus 4 dp, so a 20 dp text
    // height gives a 24 dp icon.
    val iconSize = rememberTextMetrics(finalTextStyle).heightDp.dp + 4.dp

    // The clip comes before the background and clickable modifiers, so both the fill and the touch
    // feedback stay inside the medium shape, and heightIn keeps the tile at least 70 dp tall.
    Row(
        modifier =
            modifier
                .clip(AppTheme.shapes.medium)
                .background(AppTheme.colors.background)
                .clickable { onClick() }
                .heightIn(min = 70.dp)
                .padding(horizontal = Dimensions.size8, vertical = Dimensions.size2),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge branch is chosen by comparing the displayed label text with the resolved
        // string of ResourceIds.badgedTileLabel, so a matching label with a count of 0 falls
        // through to the plain branch.
        if (text == stringResource(ResourceIds.badgedTileLabel) && badgeCount > 0) {
            BadgedBox(
                badge = {
                    Badge(
                        containerColor = AppTheme.colors.primary,
                    ) {
                        Text(
                            text = badgeCount.toString(),
                            color = AppTheme.colors.onPrimary,
                            style = AppTheme.typography.labelSmall,
                            fontSize = cappedFontSize(11.sp, 1.2f),
                        )
                    }
                },
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = colorResource(iconColor!!),
                )
            }
            Text(
                text = text,
                style = finalTextStyle,
            )
        } else {
            // A non-null color tints the painter through Icon, and null draws it as an Image in
            // its own colors.
            if (iconColor != null) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = colorResource(iconColor),
                )
            } else {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                )
            }
            Text(
                text = text,
                style = finalTextStyle,
            )
        }
    }
}
