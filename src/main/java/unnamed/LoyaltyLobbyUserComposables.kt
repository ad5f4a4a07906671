/*
 * Builds the loyalty lobby's user section. It stacks a translucent panel holding the rank card and
 * the streak item, then an optional create-voucher block, then tier text with a progress bar.
 * LoyaltyLobbyUserItem composes the private helpers and passes the navigation and redemption-info
 * callbacks down to them. While a tooltip's show value is true, the matching element reports its
 * position in its parent through onDraw, shifted by multiples of Dimensions.size32 in pixels. The
 * tooltips list is read at indices 0, 1 and 2, so it needs at least three entries.
 */
package unnamed

import androidx.compose.ui.geometry.Rect as GeometryRect
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun LoyaltyLobbyVipInfoDate(
    boxScope: BoxScope,
    date: String?
) {
    // A null date draws nothing. Because this return comes before remember, the toggle state
    // starts hidden again whenever a date reappears.
    if (date == null) return

    // The date starts hidden, so at first only the info icon shows. Each tap on the row flips it.
    var showDate by remember { mutableStateOf(false) }

    // The row is aligned through the caller's BoxScope to the Box's top-right corner. Clipping
    // after the background keeps the click ripple inside the rounded corners. Padding comes after
    // clickable, so the padded area is also tappable.
    Row(
        modifier = with(boxScope) { Modifier.align(Alignment.TopEnd) }
            .background(Color.White, RoundedCornerShape(Dimensions.size2))
            .clip(RoundedCornerShape(Dimensions.size2))
            .clickable { showDate = !showDate }
            .padding(Dimensions.size2),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
    ) {
        // The text fades in and widens the row. Since the row is anchored top-end, the icon stays
        // at the right edge and the row grows leftward.
        AnimatedVisibility(
            showDate,
            enter = fadeIn() + expandHorizontally(),
            exit = fadeOut() + shrinkHorizontally(),
        ) {
            // The date fills the format argument of the string resource.
            Text(
                text = stringResource(R.string.loyalty_vip_date, date),
                color = ColorPalette.primary,
                fontSize = scaledFontSize(12.sp),
                style = MaterialTheme.typography.labelSmall,
            )
        }
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = ColorPalette.primary
        )
    }
}

@Composable
private fun LoyaltyLobbyCreateVoucher(
    uiState: LoyaltyCoreUiState,
    onLobbyNavigate: (LoyaltyRoute) -> Unit,
    onRedemptionInfoClicked: () -> Unit,
) {
    // The block is composed only while canCreateVoucher's value is true. Otherwise nothing is
    // emitted, so the parent Column's spacedBy adds no gap for it.
    if (uiState.canCreateVoucher.value) {
        // Both gradient stops are the same 70% white, which gives a flat fill. The voucher action
        // always navigates to MyVouchersRoute.
        LoyaltyCreateVoucher(
            null,
            uiState.eurosFormat,
            ColorPalette.surface,
            null,
            Brush.horizontalGradient(
                listOf(
                    Color.White.copy(.7f),
                    Color.White.copy(.7f),
                )
            ),
            { onLobbyNavigate(LoyaltyRoute.MyVouchersRoute) },
            { onRedemptionInfoClicked() },
            false,
        )
    }
}

@Composable
fun LoyaltyLobbyUserItem(
    uiState: LoyaltyCoreUiState,
    onLobbyNavigate: (LoyaltyRoute) -> Unit,
    onRedemptionInfoClicked: () -> Unit,
    density: Density,
    onDraw: (GeometryRect) -> Unit,
    tooltips: List<Tooltip>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
    ) {
        Column(
            modifier = Modifier
                .background(
                    Color.Black.copy(.2f),
                    RoundedCornerShape(Dimensions.size2)
                )
        ) {
            // When the first tooltip shows, the card reports its rect. For example, if size32 is
            // 64 px and the card sits at (0, 10) with size 300×100, the rect is left 64, top
            // 246.8, right 364, bottom 366.
            LoyaltyCardContainer(
                modifier = Modifier.thenIf(tooltips[0].show.value) {
                    // Reports the bounds, widened by multiples of Size32, to the tooltip overlay
                    val topCallback: (LayoutCoordinates) -> Unit = { layoutCoordinates ->
                        val size = layoutCoordinates.size
                        val position = layoutCoordinates.positionInParent()
                        val extra = with(density) { Dimensions.size32.toPx() }
                        onDraw(
                            GeometryRect(
                                position.x + extra,
                                position.y + extra * 3.7f,
                                position.x + size.width + extra,
                                position.y + size.height + extra * 4f
                            )
                        )
                    }
                    // This is chained onto the Modifier receiver. It runs after layout and again
                    // whenever the position may change, so onDraw can fire many times.
                    onGloballyPositioned(topCallback)
                },
                content = {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The member's coins stand as the card's subtitle.
                        LoyaltyTiersCardHorizontalContent(
                            rankTitle = uiState.rankItem.title,
                            subtitle = uiState.coins,
                            showCreateVoucher = false,
                            icon = uiState.rankItem.icon ?: "",
                            onCreateVoucherClicked = { onLobbyNavigate(LoyaltyRoute.MyVouchersRoute) }
                        )
                        // Passing this Box's scope lets the date chip overlay the card content at
                        // the top-right corner.
                        LoyaltyLobbyVipInfoDate(this, uiState.vipEndDate)
                    }
                }
            )
            // The streak's rect uses the card's vertical offsets swapped: the top is shifted by 4
            // times extra and the bottom by 3.7 times.
            LoyaltyOnFireStreakItem(
                streak = uiState.streak,
                modifier = Modifier.thenIf(tooltips[1].show.value) {
                    val rightCallback: (LayoutCoordinates) -> Unit = { layoutCoordinates ->
                        val size = layoutCoordinates.size
                        val position = layoutCoordinates.positionInParent()
                        val extra = with(density) { Dimensions.size32.toPx() }
                        onDraw(
                            GeometryRect(
                                position.x + extra,
                                position.y + extra * 4f,
                                position.x + size.width + extra,
                                position.y + size.height + extra * 3.7f
                            )
                        )
                    }
                    onGloballyPositioned(rightCallback)
                }
            )
        }
        // These lambdas only forward to the caller's callbacks. The create-voucher block sits
        // between the panel and the tier info.
        LoyaltyLobbyCreateVoucher(
            uiState,
            { route -> onLobbyNavigate(route) },
            { onRedemptionInfoClicked() }
        )
        // The third tooltip's rect starts half an extra to the right and ends one and a half extra
        // past the right edge, so it is one extra wider than the column.
        Column(
            modifier = Modifier.thenIf(tooltips[2].show.value) {
                val leftCallback: (LayoutCoordinates) -> Unit = { layoutCoordinates ->
                    val size = layoutCoordinates.size
                    val position = layoutCoordinates.positionInParent()
                    val extra = with(density) { Dimensions.size32.toPx() }
                    onDraw(
                        GeometryRect(
                            position.x + extra * .5f,
                            position.y + extra * 3.5f,
                            position.x + size.width + extra * 1.5f,
                            position.y + size.height + extra * 4f
                        )
                    )
                }
                onGloballyPositioned(leftCallback)
            },
            verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
        ) {
            // The tier text fills the width, and the progress bar is spaced below it by size32.
            LoyaltyLobbyTierInfo(uiState.text, Modifier.fillMaxWidth())
            LoyaltyTiersProgressBar(uiState.progress)
        }
    }
}
