/*
 * Renders betting selection options as tappable circular or oval balls in wrapping rows, and works
 * out a width budget for such rows from the screen width. BettingAreaItem takes padding and
 * ball-area widths from the screen width and hands them to its content lambda. BallsRow and
 * OvalBallsRow turn a SelectionOption list into a FlowRow and draw each entry with Ball or
 * OvalBall. Each ball keeps its own clicked flag, which drives an 80 ms scale-up to 1.2 that
 * resets itself, giving a short pulse. The pulse starts only for items not already selected, while
 * onSelect runs on every enabled click.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import timber.log.Timber

/**
 * Places at most maxItemsInEachRow balls on each line and wraps the rest, with size6 spacing both
 * ways; each ball gets the item's own valueTextSize in place of Ball's 12.sp default.
 */
@Composable
fun BallsRow(
    modifier: Modifier = Modifier,
    maxItemsInEachRow: Int,
    ballWidth: Dp,
    selections: List<SelectionOption>,
    onSelect: ((SelectionOption) -> Unit)? = null,
) {
    FlowRow(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size6),
        maxItemsInEachRow = maxItemsInEachRow
    ) {
        selections.forEach { item ->
            Ball(
                ballWidth = ballWidth,
                item = item,
                textSize = item.valueTextSize,
                onSelect = onSelect
            )
        }
    }
}

@Composable
fun BettingAreaItem(
    content: @Composable BoxScope.(
        rowAvailableWidthForBalls: Dp,
        rowContentPadding: Dp,
    ) -> Unit
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // screenWidthDp is an Int, so it is turned into a float first to keep the division from
    // truncating; for a 360 dp screen the padding is 15.
    val rowContentPadding = screenWidth.toFloat() / 24
    val rowWidthWithoutStartPadding = screenWidth - rowContentPadding
    // The padding is taken off both sides, so 360 dp leaves 330 dp.
    val rowAvailableWidth = rowWidthWithoutStartPadding - rowContentPadding
    // A further eleventh of that width is held back, so 330 becomes 330 - 30 = 300 dp for the
    // balls.
    val rowAvailableWidthForBalls = (rowAvailableWidth - (rowAvailableWidth / 11)).dp
    Timber.tag("BettingAreaItem").d(screenWidth.toString())
    Timber.tag("BettingAreaItem").d(rowContentPadding.toString())
    Timber.tag("BettingAreaItem").d(rowWidthWithoutStartPadding.toString())
    Timber.tag("BettingAreaItem").d(rowAvailableWidth.toString())
    Timber.tag("BettingAreaItem").d(rowAvailableWidthForBalls.toString())

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium),
        contentAlignment = Alignment.Center
    ) {
        // Content runs with BoxScope as its receiver, so it can use align, and gets both widths as
        // Dp.
        content(rowAvailableWidthForBalls, rowContentPadding.dp)
    }
}

/**
 * Has no fixed size, shape or background, so the caller's modifier sets them; unlike Ball and
 * OvalBall, the clickable is always attached and only its enabled flag changes.
 */
@Composable
fun ModifiableBall(
    modifier: Modifier = Modifier,
    item: SelectionOption,
    onSelect: ((SelectionOption) -> Unit)? = null,
) {
    var clicked by remember { mutableStateOf(false) }

    // While clicked is true the scale animates to 1.2; the finished listener then clears the flag,
    // which sends the scale back to 1 and completes one pulse.
    val scale = animateFloatAsState(
        targetValue = if (clicked) 1.2f else 1f,
        animationSpec = tween(durationMillis = 80),
        label = "",
        finishedListener = {
            // Return to normal size once the enlarged scale is reached
            if (it == 1.2f) {
                clicked = false
            }
        }
    )

    Box(
        modifier = modifier
            .graphicsLayer {
                // scale.value is read inside the graphicsLayer block, so each animation frame
                // updates only the layer properties and not the composed content.
                scaleX = scale.value
                scaleY = scale.value
            }
            .clickable(enabled = onSelect != null && item.isClickable) {
                // A tap on an already selected item still reaches onSelect but plays no pulse.
                if (!item.isSelected.value) {
                    clicked = true
                }
                onSelect?.invoke(item)
            },
        contentAlignment = Alignment.Center
    ) {
        // An icon resource wins over text; otherwise a string resource is used if present, and
        // displayValue is the fallback.
        val itemIconRes = item.displayValueIconRes
        if (itemIconRes == null) {
            Text(
                text = item.displayValueRes?.let { stringResource(id = it) } ?: item.displayValue,
                color = item.textColor.value,
                fontSize = adjustedFontSize(12.sp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            Image(
                painter = painterResource(id = itemIconRes),
                contentDescription = null
            )
        }
    }
}

// Like BallsRow, but with oval balls sized as a fraction of the row width instead of a fixed ball width.
@Composable
fun OvalBallsRow(
    modifier: Modifier = Modifier,
    maxItemsInEachRow: Int,
    selections: List<SelectionOption>,
    onSelect: ((SelectionOption) -> Unit)? = null,
) {
    // Uses tighter size2 spacing; ball widths come from a fraction of the row width, not from a
    // ballWidth argument.
    FlowRow(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
        maxItemsInEachRow = maxItemsInEachRow
    ) {
        // Each oval takes 18% of the row width, so five on one line fill 90% and leave 10% for the
        // four gaps.
        selections.forEach { selection ->
            OvalBall(
                item = selection,
                onSelect = onSelect,
                modifier = Modifier.fillMaxWidth(fraction = 0.18f)
            )
        }
    }
}

@Composable
private fun OvalBall(
    modifier: Modifier = Modifier,
    item: SelectionOption,
    onSelect: ((SelectionOption) -> Unit)? = null,
) {
    var clicked by remember { mutableStateOf(false) }

    val scale = animateFloatAsState(
        targetValue = if (clicked) 1.2f else 1f,
        animationSpec = tween(durationMillis = 80),
        label = "",
        finishedListener = {
            if (it == 1.2f) {
                clicked = false
            }
        }
    )

    // aspectRatio 1.8 makes the height the given width divided by 1.8, so the oval is wider than
    // it is tall.
    Box(
        modifier = modifier
            .aspectRatio(ratio = 1.8f)
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
            }
            .drawBehind {
                // A corner radius of half the height turns both short ends into full semicircles.
                val cornerRadius = CornerRadius(
                    x = this.size.height / 2,
                    y = this.size.height / 2
                )
                drawRoundRect(
                    color = item.color.value,
                    cornerRadius = cornerRadius
                )
                // The border is drawn on top of the fill, with its brush and width read from
                // borderStroke each time it draws.
                val brushBorder = item.borderStroke.value
                drawRoundRect(
                    brush = brushBorder.brush,
                    cornerRadius = cornerRadius,
                    style = Stroke(
                        width = brushBorder.width.toPx()
                    )
                )
            }
            .clip(CircleShape)
            .thenIf(onSelect != null && item.isClickable) {
                clickable {
                    if (!item.isSelected.value) {
                        clicked = true
                    }
                    onSelect?.invoke(item)
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // The label or icon sits above the counter, which is always shown.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            val itemIconRes = item.displayValueIconRes
            if (itemIconRes == null) {
                AutoSizeText(
                    text = item.displayValueRes?.let { stringResource(id = it) }
                        ?: item.displayValue,
                    color = item.textColor.value,
                    modifier = Modifier.fillMaxWidth(),
                    textSize = 12.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                Image(
                    painter = painterResource(id = itemIconRes),
                    contentDescription = null
                )
            }
            // counterValue is turned into a string, and 10.sp is passed as the starting text size.
            AutoSizeText(
                text = "${item.counterValue.value}",
                color = item.counterTextColor.value,
                modifier = Modifier.fillMaxWidth(),
                textSize = 10.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Its size is fixed by ballWidth, and the click handling is passed to thenIf with the same
 * onSelect and isClickable condition that OvalBall uses.
 */
@Composable
fun Ball(
    ballWidth: Dp,
    item: SelectionOption,
    textSize: TextUnit = 12.sp,
    onSelect: ((SelectionOption) -> Unit)? = null,
) {
    var clicked by remember { mutableStateOf(false) }

    val scale = animateFloatAsState(
        targetValue = if (clicked) 1.2f else 1f,
        animationSpec = tween(durationMillis = 80),
        label = "",
        finishedListener = {
            if (it == 1.2f) {
                clicked = false
            }

        }
    )

    // width plus aspectRatio 1 gives a square of side ballWidth, and drawCircle then fills its
    // largest centred circle.
    Box(
        modifier = Modifier
            .width(ballWidth)
            .aspectRatio(ratio = 1f)
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
            }
            .drawBehind {
                drawCircle(
                    color = item.color.value
                )
            }
            .clip(CircleShape)
            .thenIf(onSelect != null && item.isClickable) {
                clickable {
                    if (!item.isSelected.value) {
                        clicked = true
                    }

                    onSelect?.invoke(item)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        val itemIconRes = item.displayValueIconRes
        if (itemIconRes == null) {
            Text(
                text = item.displayValueRes?.let { stringResource(id = it) } ?: item.displayValue,
                color = item.textColor.value,
                fontSize = adjustedFontSize(textSize),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            // Unlike the untinted Image in the other balls, the icon here is tinted with
            // displayValueIconColor.
            Icon(
                painter = painterResource(id = itemIconRes),
                contentDescription = null,
                tint = item.displayValueIconColor.value
            )
        }
    }
}
