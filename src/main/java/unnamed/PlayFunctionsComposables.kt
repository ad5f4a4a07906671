/*
 * Lays out a horizontal bar of play-function controls from a list of IconToggleConfig entries. For
 * each entry it picks one of four button shapes or a weighted blank gap. PlayFunctions chooses the
 * composable for each entry and passes the click callbacks down. The toggle-aware variants ask
 * getStatePair for a background brush and a content color based on isToggled. Picker variants
 * split into a main part that fires onClick and a second part that fires onSecondClick.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Renders the list in order. onSecondClick defaults to a no-op, so callers without pickers can
 * leave it out, but then a picker's second part does nothing when tapped.
 */
@Composable
fun PlayFunctions(
    modifier: Modifier,
    list: List<IconToggleConfig>,
    onClick: (IconToggleConfig) -> Unit,
    onSecondClick: (IconToggleConfig) -> Unit = { _ -> },
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Each entry has a fixed size2 spacer on both sides, so neighbours sit two size2 widths
        // apart and the first and last sit one size2 from the row edge. An empty list gives an
        // empty row.
        list.forEach {
            Spacer(modifier = Modifier.width(Dimensions.size2))
            // Branch order matters: the two config types are matched before any flag is read, and
            // a picker with text is tested before a plain picker because the later branch would
            // also match it.
            when {
                it is DefaultConfig -> {
                    // Blank gaps share the leftover width by weight. With a button (2), a picker
                    // (3) and a DefaultConfig (1), the gap gets one sixth of the width left after
                    // the fixed spacers.
                    Spacer(modifier = Modifier.weight(1f))
                }

                it is SecondaryConfig -> {
                    Spacer(modifier = Modifier.weight(2f))
                }

                // A non-null but empty pickerText still lands here, and the text picker then shows
                // no label and uses its wider icon layout.
                it.hasPicker && it.pickerText != null -> {
                    // The aspect ratios make a 3-weight picker and a 2-weight button the same
                    // height: widths 3u and 2u give heights 3u/2.5 = 1.2u and 2u/(5/3) = 1.2u.
                    StateTextPickerButtonPlayFunction(
                        Modifier
                            .weight(3f)
                            .aspectRatio(2.5f),
                        it,
                        onClick,
                        onSecondClick
                    )

                }

                it.hasPicker -> {
                    StatePickerButtonPlayFunction(
                        Modifier
                            .weight(3f)
                            .aspectRatio(2.5f),
                        it,
                        onClick,
                        onSecondClick
                    )

                }

                // Only this branch draws the state colors for a non-picker. Otherwise
                // SimpleButtonPlayFunction draws no background and never reads isToggled.
                it.hasBackground -> {
                    StateButtonPlayFunction(
                        Modifier
                            .weight(2f)
                            .aspectRatio(1.6666666f),
                        playFunction = it,
                        onClick
                    )

                }


                else -> {
                    SimpleButtonPlayFunction(
                        Modifier
                            .weight(2f)
                            .aspectRatio(1.6666666f),
                        playFunction = it,
                        onClick
                    )
                }
            }
            Spacer(modifier = Modifier.width(Dimensions.size2))
        }
    }
}


/**
 * Plain icon button whose tint comes straight from the config, not from getStatePair.
 */
@Composable
private fun SimpleButtonPlayFunction(
    modifier: Modifier,
    playFunction: IconToggleConfig,
    onClick: (IconToggleConfig) -> Unit,
) {
    val painter = painterResource(playFunction.iconRes)

    // Clipping before clickable keeps the ripple inside the rounded corners. Padding after
    // clickable keeps the padded area inside the touch target.
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .clip(RoundedCornerShape(Dimensions.size1Alt))
            .clickable(onClick = { onClick(playFunction) })
            .padding(Dimensions.size2),
        tint = playFunction.iconTint
    )
}

/**
 * Single toggle button whose background and tint follow isToggled through getStatePair.
 */
@Composable
private fun StateButtonPlayFunction(
    modifier: Modifier,
    playFunction: IconToggleConfig,
    onClick: (IconToggleConfig) -> Unit,
) {
    val statePair = getStatePair(playFunction)

    val painter = painterResource(playFunction.iconRes)

    // Shadow and background use the same shape, so the elevation outline matches the painted area.
    // The shadow also clips, which bounds the ripple.
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .shadow(2.dp, shape = RoundedCornerShape(Dimensions.size1Alt))
            .background(statePair.first, shape = RoundedCornerShape(Dimensions.size1Alt))
            .clickable(onClick = { onClick(playFunction) })
            .padding(Dimensions.size2),
        tint = statePair.second
    )
}

/**
 * Split button where the icon part takes 0.6 and the arrow part 0.4 of the row width left after
 * the size4 gap.
 */
@Composable
private fun StatePickerButtonPlayFunction(
    modifier: Modifier,
    playFunction: IconToggleConfig,
    onClick: (IconToggleConfig) -> Unit,
    onSecondClick: (IconToggleConfig) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size4),
        verticalAlignment = Alignment.Top
    ) {
        val statePair = getStatePair(playFunction)

        val painter = painterResource(playFunction.iconRes)

        // RoundedCornerShape takes corners in the order topStart, topEnd, bottomEnd, bottomStart.
        // This piece rounds only its outer left corners and the arrow piece only its outer right
        // corners, so the pair reads as one pill split in two.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .weight(0.6f)
                .fillMaxHeight()
                .shadow(
                    2.dp, shape = RoundedCornerShape(Dimensions.size1Alt, 0.dp, 0.dp, Dimensions.size1Alt)
                )
                .background(
                    statePair.first,
                    shape = RoundedCornerShape(Dimensions.size1Alt, 0.dp, 0.dp, Dimensions.size1Alt)
                )
                .clickable(onClick = { onClick(playFunction) })
                .padding(Dimensions.size2),
            tint = statePair.second
        )

        val arrowPainter = painterResource(R.drawable.pickerIcon)

        // The arrow part calls onSecondClick and the icon part calls onClick, both with the same
        // config.
        Icon(
            painter = arrowPainter,
            contentDescription = null,
            modifier = Modifier
                .weight(0.4f)
                .fillMaxHeight()
                .shadow(
                    2.dp, shape = RoundedCornerShape(0.dp, Dimensions.size1Alt, Dimensions.size1Alt, 0.dp)
                )
                .background(
                    statePair.first,
                    shape = RoundedCornerShape(0.dp, Dimensions.size1Alt, Dimensions.size1Alt, 0.dp)
                )
                .clickable(onClick = { onSecondClick(playFunction) })
                .padding(Dimensions.size2),
            tint = statePair.second
        )
    }
}

/**
 * Like the split button, but the right part may show pickerText beside the arrow, and the widths
 * animate as the text appears or goes.
 */
@Composable
private fun StateTextPickerButtonPlayFunction(
    modifier: Modifier,
    playFunction: IconToggleConfig,
    onClick: (IconToggleConfig) -> Unit,
    onSecondClick: (IconToggleConfig) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size4),
        verticalAlignment = Alignment.Top
    ) {
        val statePair = getStatePair(playFunction)

        // Animates between 0.6 without text and 0.5 with text. The right part takes 1 - weight1,
        // so the two always sum to 1 and neither weight reaches zero.
        val weight1 by animateFloatAsState(if (playFunction.pickerText.isNullOrEmpty()) 0.6f else 0.5f)
        val painter = painterResource(playFunction.iconRes)

        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .weight(weight1)
                .fillMaxHeight()
                .shadow(
                    2.dp, shape = RoundedCornerShape(Dimensions.size1Alt, 0.dp, 0.dp, Dimensions.size1Alt)
                )
                .background(
                    statePair.first,
                    shape = RoundedCornerShape(Dimensions.size1Alt, 0.dp, 0.dp, Dimensions.size1Alt)
                )
                .clickable(onClick = { onClick(playFunction) })
                .padding(Dimensions.size2),
            tint = statePair.second
        )

        Row(
            modifier = Modifier
                .weight(1 - weight1)
                .fillMaxHeight()
                .shadow(
                    2.dp, shape = RoundedCornerShape(0.dp, Dimensions.size1Alt, Dimensions.size1Alt, 0.dp)
                )
                .background(
                    statePair.first,
                    shape = RoundedCornerShape(0.dp, Dimensions.size1Alt, Dimensions.size1Alt, 0.dp)
                )
                .clickable(onClick = { onSecondClick(playFunction) })
                .padding(Dimensions.size2),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size1hf),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // With text, the label takes 0.7 and the arrow 0.3 of the inner row. Without text the
            // arrow takes all of it.
            val weight2 by animateFloatAsState(if (playFunction.pickerText.isNullOrEmpty()) 1f else 0.3f)

            // The label is composed only when text is present, so an arrow weight of 1 then has no
            // sibling to share with.
            if (!playFunction.pickerText.isNullOrEmpty()) {
                // maxLines = 1 stops a long label from wrapping inside a height fixed by the
                // aspect ratio.
                Text(
                    modifier = Modifier.weight(0.7f),
                    text = playFunction.pickerText,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                    color = statePair.second
                )
            }

            val arrowPainter = painterResource(R.drawable.pickerIcon)

            Icon(
                painter = arrowPainter,
                contentDescription = null,
                modifier = Modifier
                    .weight(weight2)
                    .fillMaxHeight(),
                tint = statePair.second
            )
        }

    }
}


// Background brush and content color for the function's selected or unselected state.
@Composable
private fun getStatePair(playFunction: IconToggleConfig): Pair<Brush, Color> {
    // Each branch assigns both values exactly once, so they can be vals without initial values.
    val theme: Brush
    val backColor: Color

    if (playFunction.isToggled) {
        // Listing the start color twice puts the stops at 0, 0.5 and 1. The start color is solid
        // across the first half, then fades to the end color.
        theme = Brush.horizontalGradient(
            listOf(
                colorResource(ColorPalette.selectedGradientStart),
                colorResource(ColorPalette.selectedGradientStart),
                colorResource(ColorPalette.selectedGradientEnd)
            )
        )
        // The second value is used as the icon tint and label color, not as a background.
        backColor = Color.White
    } else {
        // Four colors put the stops at 0, 1/3, 2/3 and 1. The start color is solid for the first
        // third, then shades through the middle color to the end color.
        theme = Brush.horizontalGradient(
            listOf(
                colorResource(ColorPalette.unselectedGradientStart),
                colorResource(ColorPalette.unselectedGradientStart),
                colorResource(ColorPalette.unselectedGradientMiddle),
                colorResource(ColorPalette.unselectedGradientEnd)
            )
        )
        backColor = ThemeColors.unselectedContent
    }

    return Pair(theme, backColor)
}
