/*
 * Lays out one bet column as a wrapping row of up to four groups: number balls, zone labels, a
 * burst image when the symbol wins, and under/over balls. Each group is drawn only when its input
 * is non-empty or winning. A group is followed by a stake box only when its key in
 * individualStakes maps to a non-empty string. All sizes come from totalWidth, columnCount and the
 * screen width. PowerspinBetColumnStake draws each stake as a label next to a rounded value box.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun PowerspinBetColumnItem(
    modifier: Modifier,
    individualStakes: Map<String, String>,
    totalWidth: Float,
    columnCount: Double = 6.0,
    symbol: PowerspinBetAreaSymbol,
    drawBalls: List<PowerspinBetAreaNumber>,
    zones: List<PowerspinBetAreaZone>,
    underOver: List<PowerspinBetAreaUnderOver>,
) {
    // 2dp gaps between the columns plus the row's 8dp padding on each side
    val paddingPx = 2 * (columnCount - 1)
    // The stake box is 30% of the screen width after 48dp is taken off, so a 400dp screen gives
    // (400 - 48) * 0.3 = 105.6dp.
    val paddingDp = (LocalConfiguration.current.screenWidthDp - 48) * .3f
    // totalWidth is read as dp. With totalWidth 360 and 6 columns: paddingPx = 10, so (360 - 26) /
    // 6 ≈ 55.67dp per column.
    val tempWidth = (totalWidth - (paddingPx + 16)) / columnCount
    val columnWidth = tempWidth.dp
    // Balls get this pixel value, while the burst image takes the dp width directly.
    val columnWidthPx = with(LocalDensity.current) { columnWidth.toPx() }
    // This is roughly two columns plus one gap, so 55.67 gives 112.33.
    val ballWidth = (2f * columnWidth.value + 2f - 1)
    // Zone labels are two and a half times narrower than ballWidth, so 112.33 / 2.5 ≈ 44.93dp,
    // then converted to pixels.
    val ballWidthPx = with(LocalDensity.current) { (ballWidth / 2.5f).dp.toPx() }

    // A missing key and an empty value both hide that group's stake box.
    val keyStakes8 = individualStakes["POWERSPIN_BET_NUMBERS_STAKE_KEY"]
    val keyStakesSymbol = individualStakes["POWERSPIN_BET_SYMBOL_STAKE_KEY"]
    val keyStakesFires = individualStakes["POWERSPIN_BET_ZONES_STAKE_KEY"]
    val keyStakesPartOfFortune =
        individualStakes["POWERSPIN_BET_OVER_UNDER_STAKE_KEY"]


    // Each stake Box fills the width, so FlowRow puts it on its own line, and the next group
    // starts on a fresh line below it.
    FlowRow(
        modifier = modifier
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.Start),
        verticalArrangement = Arrangement.Top,
        itemVerticalAlignment = Alignment.CenterVertically,
    ) {
        if (drawBalls.isNotEmpty()) {
            // The balls sort by numeric value, so "10" comes after "9" rather than after "1".
            drawBalls
                .sortedWith(BetNumberComparator())
                .forEach { pair ->
                    Ball(
                        size = columnWidthPx,
                        text = pair.number!!,
                        textSize = 16.sp,
                        backgroundColor = when (pair.zone) {
                            // This when covers every PowerspinZone without an else, so a new zone
                            // value must be added here and in the two whens below.
                            PowerspinZone.RED -> AmountColors.powerspin_red
                            PowerspinZone.BLUE -> AmountColors.powerspin_blue
                            PowerspinZone.GREEN -> AmountColors.powerspin_green
                        },
                        textColor = PowerSpinRules().textColor())
                }
            // The numbers' stake appears only when there are balls; a stake with no balls is never
            // shown.
            if (!keyStakes8.isNullOrEmpty()) {
                Box(
                    modifier = Modifier
                        .padding(vertical = Dimensions.space8)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    PowerspinBetColumnStake(
                        modifier = Modifier.width(paddingDp.dp).aspectRatio(4.5f), text = keyStakes8)
                }
            }
        }
        if (zones.isNotEmpty()) {
            // Zones keep the order they are given in, with no sorting.
            zones.forEach { zone ->
                zoneLabel(
                    cellSize = ballWidthPx,
                    text = stringResource(when (zone.zone) {
                        // The label text and the background colour both come from the same zone
                        // value.
                        PowerspinZone.RED -> R.string.powerspin_zone_red
                        PowerspinZone.BLUE -> R.string.powerspin_zone_blue
                        PowerspinZone.GREEN -> R.string.powerspin_zone_green
                    }),
                    textColor =  PowerSpinRules().textColor(),
                    backgroundColor = zone.zone.let { zone ->
                        when (zone) {
                            PowerspinZone.RED -> AmountColors.powerspin_red
                            PowerspinZone.BLUE -> AmountColors.powerspin_blue
                            PowerspinZone.GREEN -> AmountColors.powerspin_green
                        }
                    },
                )
            }
            if (!keyStakesFires.isNullOrEmpty()) {
                Box(
                    modifier = Modifier
                        .padding(vertical = Dimensions.space8)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    PowerspinBetColumnStake(
                        modifier = Modifier.width(paddingDp.dp).aspectRatio(4.5f), text = keyStakesFires)
                }
            }
        }
        // symbol.winning alone decides whether the image and the symbol stake appear. The image is
        // one column wide and square.
        if (symbol.winning) {
            Image(
                painter = painterResource(R.drawable.powerspin_burst_ic),
                contentDescription = null,
                modifier = Modifier.width(columnWidth).aspectRatio(1f)
            )
            if (!keyStakesSymbol.isNullOrEmpty()) {
                Box(
                    modifier = Modifier
                        .padding(vertical = Dimensions.space8)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    PowerspinBetColumnStake(
                        modifier = Modifier.width(paddingDp.dp).aspectRatio(4.5f), text = keyStakesSymbol)
                }
            }
        }
        if (underOver.isNotEmpty()) {
            underOver.forEach { ou ->
                val color = when (ou.underOver) {
                    PowerspinUnderOver.OVER -> AmountColors.powerspin_over
                    PowerspinUnderOver.UNDER -> AmountColors.powerspin_under
                }
                Ball(
                    size = columnWidthPx,
                    text = stringResource(
                        if (ou.underOver == PowerspinUnderOver.OVER)
                            R.string.powerspin_over
                        else R.string.powerspin_under
                    ),
                    textSize = 16.sp,
                    textColor = color,
                    backgroundColor = AmountColors.powerspin_under_over_ball
                )
            }
            // This stake box is added once after all under/over balls, not once per ball.
            if (!keyStakesPartOfFortune.isNullOrEmpty()) {
                Box(
                    modifier = Modifier
                        .padding(vertical = Dimensions.space8)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    PowerspinBetColumnStake(
                        modifier = Modifier.width(paddingDp.dp).aspectRatio(4.5f), text = keyStakesPartOfFortune)
                }
            }
        }
    }

}

/**
 * Shows a localized stake caption followed by the stake amount in a rounded box, sized by the
 * modifier the caller passes in.
 */
@Composable
private fun PowerspinBetColumnStake(
    modifier: Modifier = Modifier,
    text: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.powerspin_stake),
            modifier = Modifier.weight(1.5f, fill = false),
            fontSize = adjustedFontSize(14.sp),
            style = AppTheme.typography.stakeText
        )
        // fillMaxHeight lets the value box follow the height set by the caller's
        // aspectRatio(4.5f).
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(
                    color = appColors().surfaceVariant,
                    shape = RoundedCornerShape(15, 70, 15, 70)
                )
                .padding(vertical = Dimensions.itemSpacing, horizontal = Dimensions.space8),
            contentAlignment = Alignment.Center
        ) {
            // The stake string is shown exactly as passed, with no formatting here.
            AutoSizeText(
                text = text,
                textSize = 18.sp,
                color = appColors().textPrimary,
                style = AppTheme.typography.stakeText
            )
        }
    }
}
