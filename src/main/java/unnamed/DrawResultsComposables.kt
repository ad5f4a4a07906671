/*
 * Renders the list of Powerspin draw results as Compose UI. powerSpinDrawResultsContent walks the
 * winning results, fills in defaults for any missing zone or under/over value, and passes each
 * result to drawResultsRow with a position icon chosen by its index. drawResultsRow sizes its
 * parts on a grid of twelve cells across the screen width. It then shows either a symbol image, or
 * a numbered ball, a zoneLabel pill and an under/over ball placed with ConstraintLayout. zoneLabel
 * draws a pill whose height is one cell and whose width is 2.5 times that.
 */
package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.constraintlayout.compose.ConstraintLayout
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

@Composable
fun powerSpinDrawResultsContent(
    modifier: Modifier,
    listWinningNumbers: List<PowerspinWinningResults>
) {
    // Holds one icon per position, so the list passed in must hold at most three results: each
    // index picks its icon from here.
    val listORDONIcon = listOf(R.drawable.ordon_first,
        R.drawable.ordon_second,
        R.drawable.ordon_third)
    // The outer Column uses a fresh Modifier, while the caller's modifier is handed to every row
    // instead.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimensions.size32),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Index 0 gets ordon_first, index 1 gets ordon_second and index 2 gets ordon_third.
        listWinningNumbers.forEachIndexed() {index, item ->
            val isSymbol = item.powerspinSymbol
            // Only the first number of a result is shown; an empty numbers list yields an empty
            // ball text.
            val numberText = item.numbers.firstOrNull()?.value ?: ""
            // A missing zone falls back to RED and a missing under/over to UNDER, so the row
            // always has something to colour and label.
            val zone = item.powerspinWinningZone ?: PowerspinZone.RED
            val underover = item.powerspinWinningUnderOver ?: PowerspinUnderOver.UNDER

            drawResultsRow(modifier = modifier,
                isSymbol = isSymbol,
                number = numberText,
                zone = zone,
                underover = underover,
                numberOrdonIcon = listORDONIcon[index]
            )
        }
    }
}
@Composable
fun drawResultsRow(modifier: Modifier, isSymbol: Boolean, number: String, zone: PowerspinZone, underover: PowerspinUnderOver, @DrawableRes numberOrdonIcon: Int) {

    // Both when blocks are exhaustive over PowerspinZone, so adding a zone value needs a branch in
    // each.
    val zoneText = when (zone) {
        PowerspinZone.RED -> R.string.zone_red
        PowerspinZone.BLUE -> R.string.zone_blue
        PowerspinZone.GREEN -> R.string.zone_green
    }
    val zoneColor = when (zone) {
        PowerspinZone.RED -> AmountColors.redZone
        PowerspinZone.BLUE -> AmountColors.blueZone
        PowerspinZone.GREEN -> AmountColors.greenZone
    }

    val localContext = LocalContext.current
    // The screen width comes in pixels, since the cell width derived from it is converted with
    // toDp below.
    val screenWidth = getScreenWidth(resources = localContext.resources)
    // The row is sized on a grid of twelve cells across the screen width
    val cellWidth = screenWidth / 12F
    // For example, a 1080 px wide screen gives 90 px cells, which is 30 dp at density 3.
    val cellWidthDp = with(LocalDensity.current) { cellWidth.toDp() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(Dimensions.size6),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weights split the row 20/80 between the position icon and the result content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.2f)
                .padding(horizontal = Dimensions.size6),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is 1.5 cells tall and square, so 45 dp by 45 dp in the 30 dp example.
            Image(
                modifier = Modifier
                    .height(1.5f * cellWidthDp)
                    .aspectRatio(1F),
                painter = painterResource(id = numberOrdonIcon),
                contentDescription = "",
                contentScale = ContentScale.Fit
            )
        }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(0.8f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A symbol result shows only the one-cell symbol image, with no number, zone label or
        // under/over ball.
        if(isSymbol) {
            Image(
                modifier = Modifier
                    .width(cellWidthDp)
                    .aspectRatio(1F),
                painter = painterResource(id = R.drawable.symbol),
                contentDescription = "",
            )
        } else {
            ConstraintLayout {
                // The reference named zone shadows the zone parameter inside this block, which is
                // why zoneText and zoneColor are resolved before it.
                val (oval, zone, underOver) = createRefs()
                // The ball spans from the parent's start to the label's start and is centred in
                // that gap.
                Column(
                    modifier = Modifier.constrainAs(oval) {
                        start.linkTo(parent.start)
                        end.linkTo(zone.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Ball receives the raw pixel cell width rather than the dp value.
                    Ball(
                        cellWidth,
                        text = number,
                        textColor = PowerSpinRules().default,
                        backgroundColor = zoneColor
                    )
                }

                // The zone label is linked to both parent edges, so it sits in the middle and the
                // two balls take the space on either side.
                Column(
                    modifier = Modifier
                        .constrainAs(zone) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    zoneLabel(
                        cellSize = cellWidth,
                        text = stringResource(id = zoneText),
                        textColor = PowerSpinRules().default,
                        backgroundColor = zoneColor
                    )
                }

                // The under/over ball keeps one shared background and varies only its text colour
                // and word.
                val underOverColor = when(underover) {
                    PowerspinUnderOver.OVER -> AmountColors.overText
                    PowerspinUnderOver.UNDER -> AmountColors.underText
                }
                val underOverText = when(underover) {
                    PowerspinUnderOver.OVER -> R.string.word_over
                    PowerspinUnderOver.UNDER -> R.string.word_under
                }
                // The start padding is applied after constrainAs, so it pushes the ball away from
                // the label inside the constrained area.
                Column(
                    modifier = Modifier.constrainAs(underOver) {
                        start.linkTo(zone.end)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }.padding(start = Dimensions.size32),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Ball(
                        cellWidth,
                        text = stringResource(id = underOverText),
                        textColor = underOverColor,
                        backgroundColor = AmountColors.underOverBall,
                    )
                }
            }
        }
    }
    }
}
/**
 * The default colours apply only when a caller omits them; drawResultsRow always passes the zone
 * colour.
 */
@Composable
fun zoneLabel(
    cellSize: Float,
    text: String,
    @ColorRes textColor: Int = AmountColors.zoneLabelText,
    @ColorRes backgroundColor: Int = AmountColors.zoneLabelBackground
) {
    // cellSize is taken as pixels and turned into dp; with 30 dp the box is 75 dp wide from the
    // 2.5 aspect ratio.
    val cellHeight = with(LocalDensity.current) { cellSize.toDp() }
    // Padding comes before background, so the pill colour is inset by size4 on every side of the
    // box.
    Box(
        modifier = Modifier
            .height(cellHeight)
            .aspectRatio(2.5F)
            .padding(Dimensions.size4)
            .background(
                colorResource(id = backgroundColor), shape = AppShapes.pillShape
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The label text takes its style from the theme's labelText, with 16 sp passed as the text
        // size.
        val typography = AppTheme.current
        AutoSizeText(
            modifier = Modifier.padding(bottom = Dimensions.size4),
            text = text,
            textSize = 16.sp,
            color = colorResource(id = textColor),
            textAlign = TextAlign.Center,
            style = typography.labelText
        )
    }
}
