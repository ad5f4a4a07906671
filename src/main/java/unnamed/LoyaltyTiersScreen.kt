/*
 * Renders a scrolling list of loyalty tiers, each with a status row and a gradient info card, and
 * overlays a tooltip spotlight on top of the list. The first tier's description block measures its
 * bounds and writes them into the shared tierStatusPosition state, which
 * LoyaltyTooltipWithSpotlight reads to place its highlight. Tooltip visibility in the tutorial
 * state drives both whether that tier measures itself and whether the caller shows its FAB. Each
 * tier passes its list index and the tooltip down through LoyaltyTierItem to LoyaltyTierInfoItem,
 * where the measuring is done.
 */
package unnamed

import androidx.compose.ui.geometry.Rect as GeometryRect
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun LoyaltyTiersScreen(
    uiState: State<LoyaltyTiersUiState>,
    onFabVisibilityChanged: (Boolean) -> Unit,
) {
    // Reading the value during composition makes this composable recompose on a tooltip change,
    // and the key below restarts the effect each time.
    val showTooltipNow = uiState.value.tutorial.tooltipVisible.value

    // The FAB is hidden while the tooltip is shown.
    LaunchedEffect(showTooltipNow) {
        // The flag is read again inside the effect, so the callback gets the current value. For
        // example, tooltip shown (true) reports false to hide the FAB.
        onFabVisibilityChanged(!uiState.value.tutorial.tooltipVisible.value)
    }

    LoyaltyTiersContent(
        uiState = uiState.value,
    )
}

@Composable
private fun LoyaltyTiersContent(
    uiState: LoyaltyTiersUiState,
) {
    // Items in a Box stack in order, so the spotlight declared after the list is drawn over it.
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxWidth()) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding =
                PaddingValues(
                    start = Dimensions.size32,
                    end = Dimensions.size32,
                    top = Dimensions.size32,
                    bottom = Dimensions.size80,
                ),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
        ) {
            // Compose requires unique lazy keys, so two tiers with the same rank would throw at
            // runtime. Keying by rank keeps item state tied to the tier rather than to its
            // position.
            itemsIndexed(
                items = uiState.tiers,
                key = { _, tier -> tier.rank },
            ) { index, tier ->
                LoyaltyTierItem(
                    index = index,
                    tier = tier,
                    showTooltip = uiState.tutorial.tooltip,
                    onPositionMeasured = { rect ->
                        uiState.tierStatusPosition.value = rect
                    },
                )
            }
        }

        // The same tierStatusPosition state is passed here, so the spotlight follows whatever
        // rectangle the anchor tier last reported.
        LoyaltyTooltipWithSpotlight(
            data = uiState.tutorial.tooltip,
            onDrawRect = uiState.tierStatusPosition,
            onCloseTooltip = { uiState.onCloseTooltip() },
            onShowLoyaltyRewardsClicked = {},
        )
    }
}

@Composable
private fun LoyaltyTierItem(
    index: Int,
    tier: TierUiModel,
    showTooltip: Tooltip,
    onPositionMeasured: (GeometryRect) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
        horizontalAlignment = Alignment.Start,
    ) {
        LoyaltyTierStatusItem(
            label = tier.title,
            badgeText = tier.amount,
        )
        LoyaltyTierInfoItem(
            index = index,
            tier = tier,
            showTooltip = showTooltip,
            onPositionMeasured = { rect ->
                onPositionMeasured(rect)
            },
        )
    }
}

@Composable
private fun LoyaltyTierInfoItem(
    index: Int,
    tier: TierUiModel,
    showTooltip: Tooltip,
    onPositionMeasured: (GeometryRect) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    brush = tier.linearGradientColor,
                    shape = RoundedCornerShape(Dimensions.size2),
                )
                .padding(Dimensions.size2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LoyaltyTiersCardInfoBase({
            LoyaltyTiersCardHorizontalContent(
                rankTitle = tier.name,
                showCreateVoucher = false,
                icon = tier.iconUrl,
                onCreateVoucherClicked = {},
            )
        })
        val density = LocalDensity.current
        // Only index 0 measures, and only while the tooltip shows, so just one item ever writes
        // the shared rectangle.
        val isAnchorTier = showTooltip.show.value && index == 0

        // Only the first tier reports its bounds, enlarged by a margin, for the tooltip spotlight.
        val measurableModifier =
            Modifier.thenIf(isAnchorTier) {
                // The callback fires after each layout pass, so scrolling or resizing reports a
                // fresh rectangle.
                onGloballyPositioned { layoutCoordinates ->
                    val position = layoutCoordinates.positionInParent()
                    // The margin is converted to pixels. At density 2, 32dp gives 64px.
                    val margin = with(density) { Dimensions.size32.toPx() }
                    // With margin 64px, position (10, 20) and size 300x100, this gives left 74,
                    // top 20+268.8=288.8, right 10+300+128=438 and bottom 20+100+288=408. The
                    // rectangle is shifted right and down and widened rather than centred on the
                    // block.
                    onPositionMeasured(
                        GeometryRect(
                            position.x + margin,
                            position.y + 4.2f * margin,
                            position.x + layoutCoordinates.size.width + 2 * margin,
                            position.y + layoutCoordinates.size.height + margin * 4.5f,
                        ),
                    )
                }
            }

        Column(
            modifier = measurableModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LoyaltyTierDescriptionText(text = tier.description)
            LoyaltyTierRatesHeader()
        }

        LoyaltyTierRatesItem(rates = tier.rates)
    }
}

@Composable
private fun LoyaltyTierDescriptionText(text: String?) {
    // A null description leaves the TextView text null, which shows as empty.
    val spanned = text?.htmlToSpanned()
    val textSize = scaledFontSize(14.sp)

    // The factory runs once, when the view is created, so the colour and size are set only then.
    // Update runs on recomposition and replaces the text each time.
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                setTextColor(Color.White.toArgb())
                // TextView.setTextSize(float) takes scaled-pixel units, matching the sp value
                // passed in.
                setTextSize(textSize.value)
            }
        },
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(Dimensions.size2),
        update = { textView ->
            textView.text = spanned?.trim()
        },
    )
}

@Composable
private fun LoyaltyTierStatusItem(
    label: LabelResolver,
    badgeText: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label.resolve(),
            color = Color.Black,
            fontSize = scaledFontSize(18.sp),
            maxLines = 1,
            style = AppTheme.typography.bodyLarge,
        )

        // With no badge text, the amount and its icon are both left out, and only the label
        // remains at the row's start.
        if (badgeText != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size6),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = badgeText,
                    color = Color.Black,
                    fontSize = scaledFontSize(18.sp),
                    maxLines = 1,
                    style = AppTheme.typography.bodyLarge,
                )
                Image(
                    painter = painterResource(R.drawable.badgeIcon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}
