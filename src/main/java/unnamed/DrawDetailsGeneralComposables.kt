/*
 * Composables for the past-draw details sheet and its prize table rows. DrawDetailsBottomSheet
 * stacks a divider, a total-columns line and a rounded handle strip, then hands the rest of the
 * sheet to the item's own Content along with the prize-category click callback.
 * DrawDetailsWinnersItem draws one prize row. It first resolves every cell text from a nullable
 * PrizeUiItem, falling back to "-", then chooses which columns appear from the game and from which
 * fields are present. For the table to line up, its column count has to match the labels given to
 * PastDrawDetailsPrizesHeaderItem. Most cell font sizes pass through nonScaled().
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.domain.bets.entity.KinoParityType
import gr.dorberen.store.domain.game.OpapGame

/**
 * Builds the sheet top to bottom in the order the children are declared. The caller's modifier
 * gets only a white background added. The same item.drawDetails.colorRes tints both the
 * total-columns text and the handle bar.
 */
@Composable
fun DrawDetailsBottomSheet(
    modifier: Modifier = Modifier,
    item: DrawDetailsItem,
    onClick: (PrizeCategory) -> Unit
) {
    Column(
        modifier = modifier.background(color = Color.White)
    ) {
        // A 0.7dp divider in the palette divider color runs across the very top of the sheet.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.7.dp)
                .background(color = colorResource(ColorPalette.divider))
        )
        PastDrawDetailsTotalColumnsPlayedItem(
            colorRes = item.drawDetails.colorRes,
            totalColumnsPlayed = item.totalColumnsPlayed
        )
        PastDrawDetailsScrollableIndicatorItem(
            colorRes = item.drawDetails.colorRes
        )
        // Content gets a fresh Modifier rather than the sheet's modifier, so the caller's modifier
        // shapes only the outer Column.
        item.Content(Modifier, onClick)
    }
}

/**
 * Renders one prize row inside a Box, and for jackpot EUROJACKPOT rows a second extra row after
 * it. position is read only to place the kino parity ball. A backgroundColor equal to
 * HighlightedRowBackground adds an icon overlay. Because the extra row is emitted outside the Box,
 * where it lands depends on the caller's layout.
 */
@Composable
fun DrawDetailsWinnersItem(
    position: Int,
    opapGame: OpapGame,
    prizeUiItem: PrizeUiItem? = null,
    textColor: Color,
    backgroundColor: Color,
    kinoType: KinoParityType? = null,
    isLottoAnnuity: Boolean = false
) {
    // A non-empty winners string wins. Otherwise winnersResId is looked up, and if it is null too
    // the cell shows "-". For example, winners "" with winnersResId null gives "-".
    val winners = if (!prizeUiItem?.winners.isNullOrEmpty()) {
        prizeUiItem?.winners ?: "-"
    } else if (prizeUiItem?.winnersResId == null) {
        "-"
    } else {
        stringResource(prizeUiItem.winnersResId)
    }
    // Only SUPER3 rows that carry a prizeTierResId get a description. When one is present, an
    // extra leading column is added to the row.
    val prizeDescription =
        if (opapGame == OpapGame.SUPER3 && prizeUiItem?.prizeTierResId != null) {
            stringResource(prizeUiItem.prizeTierResId)
        } else null
    // These cells show "-" when the item is null or the field is null.
    val sumDivident = prizeUiItem?.sumDivident ?: "-"
    val shares = prizeUiItem?.shares ?: "-"
    val winnersAll = prizeUiItem?.winnersAll ?: "-"
    val dividentAmount = prizeUiItem?.dividentExtraAmount ?: "-"
    // A null item counts as not a jackpot. This flag switches on the gradient text, the jackpot
    // cell background, the blank shares cell and the extra row below.
    val isJackpotEuroJackpot = (prizeUiItem?.isJackpot ?: false) && opapGame == OpapGame.EUROJACKPOT
    // When a jackpot EUROJACKPOT row has no winners, the extra row shows "-" instead of
    // dividentExtraAmount.
    val extraAmount =
        if (isJackpotEuroJackpot && prizeUiItem?.noWinnersExist == true) "-" else dividentAmount
    // Lotto annuity rows with gameTypeResId 1 or 10 wrap prizeTier in a formatted string, and a
    // null prizeTier becomes "" inside it. Powerspin rows name their tier by prizeTierResId. All other rows show
    // prizeTier as-is, or "-" when it is null.
    val prizeTierSuper3 = if (opapGame == OpapGame.LOTTO && isLottoAnnuity && prizeUiItem?.gameTypeResId == 1) {
        // For example, prizeTier "5" with gameTypeResId 1 is formatted into
        // lottoAnnuityCategoryOnePrize. gameTypeResId 10 uses the category-ten string in the same
        // way.
        stringResource(R.string.lottoAnnuityCategoryOnePrize, prizeUiItem.prizeTier ?: "")
    } else if (opapGame == OpapGame.LOTTO && isLottoAnnuity && prizeUiItem?.gameTypeResId == 10) {
        stringResource(R.string.lottoAnnuityCategoryTenPrize, prizeUiItem.prizeTier ?: "")
    } else if (opapGame == OpapGame.POWERSPIN && prizeUiItem?.prizeTierResId != null) {
        stringResource(prizeUiItem.prizeTierResId)
    } else prizeUiItem?.prizeTier ?: "-"

    // This style applies only to the winners text and to the extra row. Jackpot rows get a bold
    // 13sp horizontal gradient with stops at 0.5 and 0.9. Other rows use textColor at 10sp. Unlike
    // the other cells, these sizes are not passed through nonScaled().
    val textStyle = if (isJackpotEuroJackpot) {
        AppTheme.typography.bodyNormal.copy(
            brush = Brush.horizontalGradient(
                0.5f to JackpotGradientStart,
                0.9f to JackpotGradientEnd
            ),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    } else {
        AppTheme.typography.bodyNormal.copy(
            color = textColor,
            fontSize = 10.sp
        )
    }

    // The jackpot gradient is built from two identical colors, so it paints as a solid jackpot
    // background. This modifier is used only on the winners column, which is why that cell can
    // differ in color and padding from its neighbours.
    val cellModifier = if (isJackpotEuroJackpot) {
        Modifier
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        colorResource(ColorPalette.jackpotBackground),
                        colorResource(ColorPalette.jackpotBackground)
                    )
                )
            )
            .padding(vertical = Dimens.jackpotCellPadding)
    } else {
        Modifier
            .background(color = backgroundColor)
            .padding(vertical = Dimens.cellPadding)
    }

    // The Box lets the highlight and close-to-win icons sit on top of the row at its start edge.
    // The white horizontal screenPadding frames the colored Row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(horizontal = Dimens.screenPadding)
    ) {
        // Every column that appears has weight 1f, so the columns share the width equally. For
        // example, a LOTTO non-annuity row with no description and a null winnersAll shows
        // winners, sumDivident, shares and prize tier, each a quarter of the width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = backgroundColor),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (prizeDescription != null) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = Dimens.cellPadding),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = prizeDescription,
                        modifier = Modifier.fillMaxWidth(),
                        color = textColor,
                        fontSize = 10.sp.nonScaled(),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.bodyNormal
                    )
                }
            }
            Column(
                modifier = cellModifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = winners,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = textStyle
                )
                // The ball is drawn only for KINO_PARITY items. Its size is one twelfth of what
                // screenWidthDp returns, so a return of 360 gives 30.
                if (prizeUiItem?.kinoPrizeUiType == KinoVariant.KINO_PARITY) {
                    val resources = LocalContext.current.resources
                    val ballSize = screenWidthDp(resources) / 12.0f
                    if (kinoType != null) {
                        // Odds/evens balls belong to the first row, the draw ball to the second one
                        val isOddsOrEvensRow =
                            (kinoType == KinoParityType.ODDS || kinoType == KinoParityType.EVENS) && position == 0
                        // Any other combination of kinoType and position shows no ball, for
                        // example DRAW at position 0.
                        if ((kinoType == KinoParityType.DRAW && position == 1) || isOddsOrEvensRow) {
                            // This when has no else branch, so it must list every KinoParityType
                            // value to compile. A new enum value forces these two mappings to be
                            // updated.
                            val ballColor = when (kinoType) {
                                KinoParityType.EVENS -> ColorPalette.kinoEvens
                                KinoParityType.ODDS -> ColorPalette.kinoOdds
                                KinoParityType.DRAW -> ColorPalette.kinoDraw
                            }
                            val ballText = when (kinoType) {
                                KinoParityType.EVENS -> R.string.kinoEvens
                                KinoParityType.ODDS -> R.string.kinoOdds
                                KinoParityType.DRAW -> R.string.kinoDraw
                            }
                            BallComponent(
                                size = ballSize,
                                text = stringResource(ballText),
                                textColor = ColorPalette.ballText,
                                color = ballColor,
                            )
                        }
                    }
                }
            }
            // The sumDivident column appears for games whose canProduceJackpot is true, and for
            // LOTTO rows that are not annuity rows. Lotto annuity rows therefore lose this column.
            if (opapGame.canProduceJackpot || (opapGame == OpapGame.LOTTO && !isLottoAnnuity)) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = Dimens.cellPadding),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(Dimens.smallSpacing),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The badge sits above the amount, separated by smallSpacing, and only on
                        // rows flagged isJackpot.
                        if (prizeUiItem != null && prizeUiItem.isJackpot) {
                            Image(
                                painter = painterResource(R.drawable.jackpotBadge),
                                contentDescription = "Jackpot",
                                modifier = Modifier.size(width = 25.dp, height = 10.dp)
                            )
                        }
                        Text(
                            text = sumDivident,
                            modifier = Modifier.fillMaxWidth(),
                            color = textColor,
                            fontSize = 10.sp.nonScaled(),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.bodyNormal
                        )
                    }
                }
            }
            // This column depends on the item's own winnersAll being non-null. Rows in one table
            // line up with the header only if they agree on whether this field is null.
            if (prizeUiItem?.winnersAll != null) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = Dimens.cellPadding),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = winnersAll,
                        modifier = Modifier.fillMaxWidth(),
                        color = textColor,
                        fontSize = 10.sp.nonScaled(),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.bodyNormal
                    )
                }
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = Dimens.cellPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Jackpot EUROJACKPOT rows leave this cell blank because their shares are shown in
                // the extra row below.
                Text(
                    text = if (!isJackpotEuroJackpot) shares else "",
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor,
                    fontSize = 10.sp.nonScaled(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyNormal
                )
            }
            // The last column always shows the prize tier resolved above, or "-" when there is
            // none.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = Dimens.cellPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = prizeTierSuper3,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor,
                    fontSize = 10.sp.nonScaled(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyNormal
                )
            }
        }
        // The icon is chosen by color equality, so a row gets it only when backgroundColor is
        // exactly HighlightedRowBackground. The icon overlays the start of the first cell.
        if (backgroundColor == HighlightedRowBackground) {
            Image(
                painter = painterResource(R.drawable.highlightedRowIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = Dimens.cellPadding)
                    .size(18.dp)
                    .aspectRatio(1f)
            )
        }
        // The range is inclusive, covering 136 through 151. If a row is also highlighted, both
        // images draw at the same start position, and this one is drawn on top.
        if (opapGame == OpapGame.KINO && prizeUiItem != null && prizeUiItem.gameTypeResId in 136..151) {
            Image(
                painter = painterResource(R.drawable.kinoCloseToWin),
                contentDescription = "Kino Close To Win",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = Dimens.cellPadding)
                    .size(width = 25.dp, height = 20.dp)
            )
        }
    }
    // The shares and extra amount move into this separate item, reusing the gradient jackpot
    // textStyle.
    if (isJackpotEuroJackpot) {
        DrawDetailsEurojackpotExtraItem(
            shares = shares,
            winners = extraAmount,
            textStyle = textStyle
        )
    }
}

/**
 * Draws one label per string resource id, each weighted 1f / items.size so that all labels share
 * the width equally. Because padding comes before background, the colored band is inset by
 * screenPadding, matching the inset of the row Box. An empty list gives an empty row, and the
 * division never runs.
 */
@Composable
fun PastDrawDetailsPrizesHeaderItem(
    colorRes: Int,
    items: List<Int>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.screenPadding)
            .background(color = colorResource(colorRes)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items.forEach { number ->
            Text(
                text = stringResource(number),
                modifier = Modifier
                    .weight(1f / items.size)
                    .padding(vertical = Dimens.cellPadding),
                color = Color.White,
                fontSize = 10.sp.nonScaled(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.labelNormal
            )
        }
    }
}

/**
 * A bordered Card with rounded top corners forms the backdrop. A white Column overlays it from
 * screenPadding down and holds a centered 36dp bar tinted with colorRes, followed by cellPadding
 * of space.
 */
@Composable
private fun PastDrawDetailsScrollableIndicatorItem(
    colorRes: Int
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.scrollIndicatorHeight),
            shape = RoundedCornerShape(topStart = Dimens.screenPadding, topEnd = Dimens.screenPadding),
            border = BorderStroke(0.5.dp, colorResource(ColorPalette.divider))
        ) {}
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.screenPadding)
                .background(color = Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier
                    .width(36.dp)
                    .height(Dimens.scrollBarHeight)
                    .background(
                        color = colorResource(colorRes),
                        shape = RoundedCornerShape(Dimens.smallSpacing)
                    )
            )
            Spacer(modifier = Modifier.height(Dimens.cellPadding))
        }
    }
}

/**
 * Renders the drawIdTitle text formatted with drawId, and below it drawDate and drawTime joined
 * with a comma and a space. Both lines use the colorRes tint at 14sp.
 */
@Composable
fun PastDrawDetailsTitleItem(
    colorRes: Int,
    drawId: String,
    drawDate: String,
    drawTime: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(top = Dimens.screenPadding, bottom = Dimens.cellPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.drawIdTitle, drawId),
            color = colorResource(colorRes),
            fontSize = 14.sp.nonScaled(),
            style = AppTheme.typography.bodyNormal
        )
        Text(
            text = "$drawDate, $drawTime",
            color = colorResource(colorRes),
            fontSize = 14.sp.nonScaled(),
            style = AppTheme.typography.bodySmall
        )
    }
}

/**
 * totalColumnsPlayed is inserted as an already formatted string into the totalColumnsPlayed
 * resource, and the text is centered across the full width.
 */
@Composable
private fun PastDrawDetailsTotalColumnsPlayedItem(colorRes: Int, totalColumnsPlayed: String) {
    Text(
        text = stringResource(R.string.totalColumnsPlayed, totalColumnsPlayed),
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(vertical = Dimens.totalColumnsPadding),
        color = colorResource(colorRes),
        fontSize = 14.sp.nonScaled(),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.bodyNormal
    )
}
