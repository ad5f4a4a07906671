/*
 * Draws one tappable card for a draw result. A game logo takes the left fifth of the row and a
 * constraint layout takes the rest. The layout stacks the draw info above the results and pins an
 * arrow image to the trailing edge, centred vertically. The game and its prize-category count pick
 * the row's aspect ratio and the logo's aspect ratio. The results slot width comes from the screen
 * width in dp, not from measured constraints.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import gr.dorberen.store.domain.game.OpapGame

@Composable
fun LatestDrawItem(item: DrawUiItem, onItemClicked: () -> Unit) {
    val rowHeight = run {
        // aspectRatio takes width over height, so a larger value gives a shorter row. On a
        // 360dp-wide row, 2.0 gives 180dp of height and 4.5 gives 80dp. The taller 2.0 applies
        // only to POWERSPIN items whose prize-category count is not 9.
        val powerSpinModifier = if (item.opapGame == OpapGame.POWERSPIN && item.prizeCategories.size != 9) 2.0f else 4.5f

        powerSpinModifier
    }
    // Sets the logo's width-to-height ratio for each game. Games not listed use 1.5.
    val logoHeightModifier = run {
        when (item.opapGame) {
            OpapGame.POWERSPIN -> 1.3f
            OpapGame.FIREBLAZE -> 1.0f
            else -> 1.5f
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(rowHeight)
            .background(Color.White, ThemeAccess.shapes.medium)
            .border(Dimensions.borderWidth, AppColors.lightGray, ThemeAccess.shapes.medium)
            .clip(ThemeAccess.shapes.medium)
            .clickable { onItemClicked() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weights split the row 20/80. The logo's height then follows its width through ratio;
        // for example, a 72dp width with ratio 1.5 gives 48dp.
        LatestDrawGameLogoItem(modifier = Modifier.weight(0.2f), ratio = logoHeightModifier, logoRes = item.drawUiGame.logoRes)
        ConstraintLayout(modifier = Modifier
            .weight(0.8f)
            .fillMaxHeight()
            .padding(horizontal = Dimensions.size4)) {
            val (title, logo, results) = createRefs()
            // Passed as the horizontal bias between the parent start and the arrow image.
            // PowerspinDrawUiItem gets 0.5 and every other item gets 0.
            val bias: Float = if (item is PowerspinDrawUiItem) 0.5f else 0f
            LatestDrawInfoItem(
                modifier = Modifier
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .padding(top = Dimensions.size4),
                drawId = item.drawId,
                drawDate = item.drawDate,
                showTime = item.shouldShowTime,
                drawTime = item.drawTime,
            )
            // The ref named logo holds the results content. It links horizontally from the parent
            // start to the start of the ref named results, which is the arrow image.
            LatestDrawResultsItem(
                modifier = Modifier.constrainAs(logo) {
                    linkTo(
                        start = parent.start,
                        end = results.start,
                        endMargin = Dimensions.size4,
                        bias = bias,
                    )
                    // The results fill the vertical space between the bottom of the info row and
                    // the bottom of the parent.
                    top.linkTo(title.bottom, margin = Dimensions.size4)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                item = item,
            )
            Image(
                painter = painterResource(id = R.drawable.arrow),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(results) {
                        // Linking both top and bottom to the parent centres the arrow vertically.
                        // Its width is 6% of the available width, and aspectRatio(1.0f) makes it
                        // square.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth(0.06f)
                    .aspectRatio(1.0f)
                    .padding(Dimensions.size1),
            )
        }
    }
}

/**
 * Padding comes after the clip, so the clip shape uses the full bounds and the painted logo is
 * inset inside it.
 */
@Composable
private fun LatestDrawGameLogoItem(modifier: Modifier, ratio: Float, logoRes: Int) =
    Image(
        painter = painterResource(logoRes),
        contentDescription = null,
        modifier = modifier
            .aspectRatio(ratio)
            .clip(ThemeAccess.shapes.medium)
            .padding(Dimensions.size2),
    )

@Composable
@Suppress("MagicNumber")
private fun LatestDrawResultsItem(modifier: Modifier, item: DrawUiItem) {
    // Uses the configuration's screenWidthDp, so the slot width follows the whole screen width,
    // not the space this composable actually gets.
    val configuration: Configuration = LocalConfiguration.current
    val screenWidth: Int = configuration.screenWidthDp
    val constraintWidth = screenWidth * 0.8f
    // Splits the space left beside the trailing image into 11 result slots
    val itemsWidth = (constraintWidth - 26 - (screenWidth * 0.06f - 4)) / 11
    // Hands the computed slot width to the item's own DrawResultsContent, which lays out its
    // results.
    item.DrawResultsContent(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        width = itemsWidth.dp,
    )
}

@Composable
@Suppress("LongParameterList")
private fun LatestDrawInfoItem(modifier: Modifier, drawId: String, drawDate: String, showTime: Boolean, drawTime: String) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Formats the drawNumber string resource with drawId as its argument.
        AutoSizeText(
            modifier = Modifier.wrapContentWidth(),
            text = stringResource(
                id = R.string.drawNumber,
                drawId,
            ),
            color = themeColors().textPrimary,
            minFontSize = 8.sp,
            maxLines = 1,
            style = ThemeAccess.typography.titleMedium,
        )
        Spacer(modifier = Modifier.width(Dimensions.size4))
        // The date text sits on a light-gray rounded background padded into a small chip.
        AutoSizeText(
            modifier = Modifier
                .wrapContentWidth()
                .background(AppColors.lightGray, ThemeAccess.shapes.small)
                .padding(PaddingValues(horizontal = Dimensions.size4, vertical = Dimensions.size1)),
            text = drawDate,
            color = themeColors().textPrimary,
            minFontSize = 8.sp,
            maxLines = 1,
            style = ThemeAccess.typography.titleMedium,
        )
        // The spacer sits inside the condition, so no trailing gap is left when the time is
        // hidden.
        if (showTime) {
            Spacer(modifier = Modifier.width(Dimensions.size4))
            AutoSizeText(
                modifier = Modifier
                    .wrapContentWidth()
                    .background(AppColors.lightGray, ThemeAccess.shapes.small)
                    .padding(PaddingValues(horizontal = Dimensions.size4, vertical = Dimensions.size1)),
                text = drawTime,
                color = themeColors().textPrimary,
                minFontSize = 8.sp,
                maxLines = 1,
                style = ThemeAccess.typography.bodyMedium,
            )
        }
    }
}
