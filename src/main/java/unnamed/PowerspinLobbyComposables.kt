/*
 * Draws a card for one of the user's latest Powerspin bets, plus one row per bet instance showing
 * the play-mode image and the bet's details. PowerspinLatestBetItemContent stacks the ticket id,
 * the play sections and a bottom area that overlays a replay link on the left with a status badge
 * and action buttons on the right. Its show* flags choose which of these parts appear. Each of the
 * three callbacks receives the whole bet when its area is tapped.
 * PowerspinLatestBetPlaySectionContent maps an instance's play mode to an image and passes the
 * details on to PowerspinBetColumnItem. Several sizes are worked out from the screen width in dp
 * read through LocalConfiguration.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.Dimensions.spacingExtraSmall
import unnamed.Dimensions.spacingMedium
import unnamed.Dimensions.spacingSmall
import unnamed.ListDimens.spacingTiny

/**
 * With every flag left false, the card shows its shadow, the replay link, the status badge and the
 * view-bet button. showFirstBet only removes the shadow. showThirdBet hides both the replay link
 * and the whole status column. Either showSecondBet or showDetailsSecondBet hides the view-bet
 * button. showDetailsSecondBet also adds the winnings button and makes a winning badge show its
 * status text instead of the amount.
 */
@Composable
fun PowerspinLatestBetItemContent(
    latestBet: PowerspinMyBetUiModel,
    showFirstBet: Boolean = false,
    showSecondBet: Boolean = false,
    showThirdBet: Boolean = false,
    showDetailsSecondBet: Boolean = false,
    barcodeColor: Color = CardBackground,
    onFirstBetClick: (PowerspinMyBetUiModel) -> Unit = {},
    onSecondBetClick: (PowerspinMyBetUiModel) -> Unit = {},
    onThirdBetClick: (PowerspinMyBetUiModel) -> Unit = {}
){
    // The width is in dp, so the badge width below scales with the device. For example, a 400 dp
    // screen gives 400 × 0.4 × 0.8 = 128 dp, and spacingSmall is then subtracted.
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    // Width of the status badge: 80% of 40% of the screen, minus the card padding
    val testMod = (screenWidth * 0.4f * 0.8f).dp - spacingSmall
    // The same shape feeds both background and clip, so the painted corners and the clipped
    // content corners match.
    val cardShape = MaterialTheme.shapes.medium

    // Modifier order matters here. Horizontal padding comes before the background, so it leaves a
    // margin outside the card. The shadow, passed through thenIf with !showFirstBet, is drawn
    // before the background so it sits behind the card. Vertical padding comes after the clip, so
    // it is filled with barcodeColor.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacingMedium)
            .thenIf(!showFirstBet) {
                coloredShadow(ShadowColor, 0.5f, 8.dp, 2.dp, 2.dp)
            }
            .background(barcodeColor, cardShape)
            .clip(cardShape)
            .padding(vertical = spacingSmall),
    ) {
        // Aligned to End inside the column, so the ticket icon and id sit in the top-right corner
        // of the card.
        Row(
            modifier = Modifier
                .align(Alignment.End)
                .padding(end = spacingSmall),
            horizontalArrangement = Arrangement.spacedBy(spacingExtraSmall),
        ) {
            // fillMaxWidth(0.05f) takes 5% of the width offered to the row, and aspectRatio(1f)
            // makes the height match that width.
            Icon(
                painter = painterResource(R.drawable.ic_ticket),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.05f)
                    .aspectRatio(1f),
                tint = Color.Black,
            )
            Text(
                text = latestBet.id.toString(),
                fontSize = nonScaledSp(14.sp),
                style = MaterialTheme.typography.labelSmall,
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Only a single instance gets a stake map. With several instances, each section uses
            // the empty default, so no stakes are passed for them. An empty list renders nothing
            // here, because firstOrNull returns null.
            if (latestBet.myBetInstances.size > 1) {
                latestBet.myBetInstances.forEach {
                    Spacer(modifier = Modifier.height(spacingSmall))

                    PowerspinLatestBetPlaySectionContent(
                        bet = it,
                    )
                }
            } else {
                latestBet.myBetInstances.firstOrNull()?.let { bet ->
                    Spacer(modifier = Modifier.height(spacingSmall))

                    PowerspinLatestBetPlaySectionContent(
                        bet = bet,
                        stakeMap = mapOf (
                            "POWERSPIN_BET_NUMBERS_STAKE_KEY" to (bet.numbersMultiplier * 0.5).formatDoubleDecimals(),
                            "POWERSPIN_BET_ZONES_STAKE_KEY" to (bet.zonesMultiplier * 0.5).formatDoubleDecimals(),
                            "POWERSPIN_BET_SYMBOL_STAKE_KEY" to (bet.symbolMultiplier * 0.5).formatDoubleDecimals(),
                            "POWERSPIN_BET_OVER_UNDER_STAKE_KEY" to (bet.overUnderMultiplier * 0.5).formatDoubleDecimals(),
                        )
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(spacingMedium))

        // A Box places its children on top of each other. The replay column is centred on the
        // start edge and the status column is pinned to the top end, so on narrow screens the two
        // can overlap.
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = spacingMedium),
            ) {
                // Uses the same more-than-one test as the play sections, so the multiple-bets
                // label and date badge appear only on cards that listed several instances.
                if (latestBet.myBetInstances.size > 1) {
                    // The height follows the width: a 108 dp row at aspect ratio 4.5 is 24 dp
                    // tall. After the spacer, the 1.5 : 1 weights give the label 60% and the date
                    // badge 40% of the remaining width.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(0.3f)
                            .aspectRatio(4.5f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.powerspin_multiple_bets_label),
                            modifier = Modifier.weight(1.5f),
                            fontSize = nonScaledSp(14.sp),
                            style = MaterialTheme.typography.titleSmall,
                        )
                        Spacer(modifier = Modifier.width(spacingExtraSmall))
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .background(BadgeBackground, RoundedCornerShape(15, 70, 15, 70))
                                .padding(horizontal = spacingSmall, vertical = spacingExtraSmall),
                            contentAlignment = Alignment.Center,
                        ) {
                            AutoSizeText(
                                text = latestBet.date,
                                textSize = 18.sp,
                                color = Color.White,
                                style = MaterialTheme.typography.titleSmall,
                            )
                        }
                    }
                }
                // Hidden by showThirdBet. A tap anywhere on the row, whether icon, label or arrow,
                // calls onFirstBetClick with the whole bet.
                if (!showThirdBet) {
                    Spacer(modifier = Modifier.height(spacingExtraSmall))
                    Row(
                        modifier = Modifier.clickable { onFirstBetClick(latestBet) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_replay),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth(0.05f)
                                .aspectRatio(1f),
                            tint = appColors().iconTint,
                        )
                        Spacer(modifier = Modifier.width(spacingExtraSmall))
                        Text(
                            text = stringResource(R.string.powerspin_replay_bets),
                            color = appColors().textPrimary,
                            fontSize = nonScaledSp(18.sp),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Spacer(modifier = Modifier.width(spacingExtraSmall))
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_right),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth(0.06f)
                                .aspectRatio(1f),
                            tint = appColors().iconTint,
                        )
                    }
                }
            }

            // The same showThirdBet flag that hides the replay link also removes this entire
            // column, including the badge and both buttons.
            if (!showThirdBet) {
                Column(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(end = spacingExtraSmall),
                    horizontalAlignment = Alignment.End,
                ) {
                    val status = latestBet.statusUi
                    // Colours swap by status. A winning ticket gets a WinningBackground badge with
                    // StatusHighlight text. Every other status, including null, gets a
                    // StatusHighlight badge with CardBackground text.
                    val statusColor = when (status) {
                        TicketStatus2.WINNING -> WinningBackground
                        else -> StatusHighlight
                    }
                    val statusTextColor = when (status) {
                        TicketStatus2.WINNING -> StatusHighlight
                        else -> CardBackground
                    }

                    // The badge shows the euro-formatted winning amount only for a winning ticket
                    // when showDetailsSecondBet is false. Otherwise it shows the status's string
                    // resource. A null status falls back to opap_lobby_no_history_title.
                    val statusText = when {
                        status == TicketStatus2.WINNING && !showDetailsSecondBet -> {
                            latestBet.winningAmount.formatAmountWithEuro()
                        }

                        else -> {
                            stringResource((status?.textRes ?: R.string.opap_lobby_no_history_title))
                        }
                    }
                    // The width is the screen-derived testMod. fillMaxHeight(0.25f) takes a
                    // quarter of whatever maximum height this column is offered.
                    Row(
                        modifier = Modifier
                            .width(testMod)
                            .fillMaxHeight(0.25f)
                            .background(statusColor, RoundedCornerShape(spacingSmall))
                            .padding(horizontal = spacingMicro, vertical = spacingTiny),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Uses the same condition as the amount text, so the trophy icon always
                        // appears together with the winning amount and never with a status label.
                        if (status == TicketStatus2.WINNING && !showDetailsSecondBet) {
                            Icon(
                                painter = painterResource(R.drawable.ic_trophy),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth(0.15f)
                                    .fillMaxHeight(),
                                tint = StatusHighlight,
                            )
                        }
                        AutoSizeText(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = statusText,
                            textSize = 12.sp,
                            color = statusTextColor,
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }

                    Spacer(modifier = Modifier.height(spacingExtraSmall))

                    // The label is built from powerspin_view_bet_format with the bet cost run
                    // through formatDoubleDecimals. A tap calls onSecondBetClick with the whole
                    // bet.
                    if (!showSecondBet && !showDetailsSecondBet) {
                        val buttonShape = MaterialTheme.shapes.medium
                        // Here clip comes after background and before clickable, so the press
                        // ripple stays inside the rounded shape. The padding comes after
                        // clickable, so it counts as part of the touch area.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.4f)
                                .aspectRatio(4f)
                                .background(appColors().buttonBackground, buttonShape)
                                .clip(buttonShape)
                                .clickable { onSecondBetClick(latestBet) }
                                .padding(spacingSmall),
                            contentAlignment = Alignment.Center,
                        ) {
                            AutoSizeText(
                                text = stringResource(R.string.powerspin_view_bet_format, latestBet.cost.formatDoubleDecimals()),
                                textSize = 18.sp,
                                color = appColors().buttonText,
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }
                    }

                    // When showDetailsSecondBet is set, this gradient button takes the place of
                    // the view-bet button. Tapping it calls onThirdBetClick.
                    if (showDetailsSecondBet) {
                        Surface(
                            tonalElevation = 1.dp,
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(0.4f)
                                    .aspectRatio(4f)
                                    .background(
                                        Brush.horizontalGradient(listOf(GradientStart, GradientEnd)),
                                        RoundedCornerShape(8.dp)
                                    )
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable { onThirdBetClick(latestBet) }
                                    .padding(spacingExtraSmall),
                                contentAlignment = Alignment.Center,
                            ) {
                                AutoSizeText(
                                    text = stringResource(R.string.powerspin_winnings_format, latestBet.winningAmount.formatDoubleDecimals()),
                                    textSize = 18.sp,
                                    color = StatusHighlight,
                                    style = MaterialTheme.typography.titleMedium,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out one bet instance in a row: the play-mode image takes 20% of the width and the detail
 * column takes 80%. The stake map defaults to empty, which is how multi-instance cards call it.
 */
@Composable
private fun PowerspinLatestBetPlaySectionContent(
    bet: PowerspinBetInstanceUi,
    stakeMap: Map<String, String> = emptyMap()
){
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    // This value is computed in plain numbers, not dp. For example, a 400 dp screen gives (400 −
    // 32) × 0.8 = 294.4, which is passed on as the detail column's maximum width.
    val bidContainerMaxWidth = (screenWidth - 32) * 0.8f
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Because this when is an expression with no else, it must cover every PlayMode value. A
        // new mode will not compile until it is given an image here.
        val powerspinIconRes = when (bet.type) {
            PlayMode.POWERSPIN -> R.drawable.powerspin
            PlayMode.COMBO2 -> R.drawable.combo2
            PlayMode.COMBO3 -> R.drawable.combo3
        }

        // Aligned to Top, so the image stays level with the first line of details even when the
        // detail column grows taller.
        Image(
            painter = painterResource(id = powerspinIconRes),
            contentDescription = null,
            modifier = Modifier
                .weight(0.2f)
                .align(Alignment.Top)
                .padding(start = spacingMedium),
        )

        // The details are passed positionally. Their order must match PowerspinBetColumnItem's
        // parameter list: symbol, then numbers, zones and overUnders.
        PowerspinBetColumnItem(
            Modifier.weight(0.8f),
            stakeMap,
            bidContainerMaxWidth,
            6.0,
            bet.details.symbol,
            bet.details.numbers,
            bet.details.zones,
            bet.details.overUnders,
        )
    }
}
