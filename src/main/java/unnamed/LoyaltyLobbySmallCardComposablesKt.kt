/*
 * Builds a loyalty lobby header: a one-line white title followed by a row of three small icon
 * cards, each sending its own LoyaltyRoute to onLobbyNavigate when tapped. While the tooltip's
 * show value is true, the card row gets a positioning modifier that passes its padded bounds to
 * onDraw after each layout; otherwise the row has no such modifier. LoyaltySmallCard gives every
 * card the same rounded white 28dp tile with a centred 20dp icon.
 */
package unnamed

import androidx.compose.ui.geometry.Rect as GeometryRect
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The tooltip's show value is read on each composition of this row, and it alone decides whether
 * the card row reports its bounds.
 */
@Composable
fun LoyaltyLobbySmallButtonsRow(
    onLobbyNavigate: (LoyaltyRoute) -> Unit,
    density: Density,
    onDraw: (GeometryRect) -> Unit,
    tooltip: Tooltip,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title is held to one line, with a 14sp base size passed through adjustedFontSize.
        Text(
            stringResource(R.string.loyalty_lobby_small_buttons_title),
            color = Color.White,
            fontSize = adjustedFontSize(14.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )


        val isTooltipShown = tooltip.show.value

        // While the tooltip is shown, report the row's bounds (plus padding) to onDraw
        val modifiesWithTooltipGeometry = remember(density, onDraw) {
            {
                // The lambda is remembered by density and onDraw, so the same function is reused
                // across recompositions until either one changes. positionInParent gives offsets
                // relative to the outer Row.
                modifier: Modifier ->
                modifier.onGloballyPositioned { coordinates ->
                    val offset = coordinates.positionInParent()
                    // Padding is twice Dimensions.size32 in pixels and is added only to right and
                    // bottom; left and top stay at the row's position. If Size32 converts to 40px,
                    // a 300x60 row reports a 380x140 rect.
                    val uiPadding = 2 * with(density) { Dimensions.size32.toPx() }

                    onDraw(
                        GeometryRect(
                            left = offset.x,
                            top = offset.y,
                            right = offset.x + coordinates.size.width + uiPadding,
                            bottom = offset.y + coordinates.size.height + uiPadding
                        )
                    )
                }
            }
        }

        // Row containing the three LoyaltySmallCards
        Row(
            modifier = Modifier.thenIf(isTooltipShown, modifiesWithTooltipGeometry),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
            verticalAlignment = Alignment.CenterVertically
        ) {
                // The cards appear in the order History, About, Settings, spaced by
                // Dimensions.size2, and each one sends the route whose icon it shows.
                LoyaltySmallCard(
                    iconRes = LoyaltyRoute.HistoryRoute.icon,
                    onClickClicked = { onLobbyNavigate(LoyaltyRoute.HistoryRoute) }
                )

                LoyaltySmallCard(
                    iconRes = LoyaltyRoute.AboutNavGraphRoute.icon,
                    onClickClicked = { onLobbyNavigate(LoyaltyRoute.AboutNavGraphRoute) }
                )

                LoyaltySmallCard(
                    iconRes = LoyaltyRoute.SettingsRoute.icon,
                    onClickClicked = { onLobbyNavigate(LoyaltyRoute.SettingsRoute) }
                )
            }
    }
}


/**
 * Modifier order matters here: the background, clip and click area all cover the full 28dp tile
 * before the Dimensions.size4 padding insets the icon, so the whole rounded square responds to
 * taps and the ripple is clipped to its corners.
 */
@Composable
fun LoyaltySmallCard(
    modifier: Modifier = Modifier,
    iconRes: Int,
    onClickClicked: () -> Unit,
) {
    Box(
        modifier = modifier
            .size(28.dp)
            .background(Color.White, RoundedCornerShape(Dimensions.size6))
            .clip(RoundedCornerShape(Dimensions.size6))
            .clickable(onClick = onClickClicked)
            .padding(Dimensions.size4),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }
}
