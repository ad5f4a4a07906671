/*
 * Draws a live Kino board from the view model's observed list of numbers, laying the balls out in
 * a wrapping row sized so that ten balls and eleven equal gaps fit across the measured width. Each
 * enabled ball reports its pixel position back to the board, and the board uses it as the anchor
 * for a bonus overlay made of a rotating shine, an enlarged coloured ball and a banner image. When
 * the bonus item is present and says it should animate, the shine and ball grow and move towards
 * the row centre over two seconds, a translucent backdrop fades in and the banner appears.
 * Otherwise they shrink back onto the anchor ball, and the shine and banner become transparent.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.toSize
import gr.dorberen.store.ui.livedraw.KinoLiveDrawViewModel

@Composable
fun KinoLiveDrawBoardItem(viewModel: KinoLiveDrawViewModel) {
    val draw = viewModel.numbersLive.observeAsState()
    val bonus = remember { mutableStateOf<KinoBonusUiItem?>(null) }
    // Starts at zero, so LiveDrawBoard draws nothing until onSizeChanged has reported a real size
    // and triggered recomposition.
    val size = remember { mutableStateOf(Size(0f, 0f)) }
    Column(
        Modifier
            .padding(DefaultSpacing)
            .background(Color(0xFF042436))
            .fillMaxWidth()
            .padding(ContentPadding)
            .onSizeChanged {
                // Because this modifier comes after padding(ContentPadding), the reported size is
                // the inner content area in pixels, not the outer column.
                size.value = it.toSize()
            }
    ) {
        LiveDrawBoard(size.value, draw.value ?: emptyList(), bonus.value)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LiveDrawBoard(size: Size, draw: List<LiveDrawNumberItem>, bonus: KinoBonusUiItem?) {
    // Guards every derived size below against the initial zero measurement and the division by 9.
    if (size.width > 0f && size.height > 0f) {
        val density = LocalDensity.current
        val boardSize = with(density) { size.width.toDp() }
        // The ball diameter is one ninth of the measured height. For example, 360 x 270 dp gives
        // 30 dp balls and a gap of (360 - 300) / 11 ≈ 5.45 dp.
        val ballSize = with(density) { (size.height / 9).toDp() }
        // Gap that fits ten balls and eleven gaps across the board
        val newSize = (boardSize - 10 * ballSize) / 11
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            val width = remember { mutableFloatStateOf(-1f) }
            val height = remember { mutableFloatStateOf(-1f) }
            // Holds the measured row size in pixels and feeds the centre point and the bonus,
            // shine and banner sizes.
            val flowSize = remember { mutableStateOf(Size(0f, 0f)) }
            // The start padding supplies the first of the eleven gaps, because spacedBy only adds
            // gaps between balls; it is skipped when the gap is not positive.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .modifyIf(newSize > 0.dp) { padding(start = newSize) }
                    .onSizeChanged { flowSize.value = it.toSize() },
                horizontalArrangement = Arrangement.spacedBy(newSize),
                verticalArrangement = Arrangement.spacedBy(DefaultSpacing)
            ) {
                draw.forEach {
                    // Every enabled ball writes here, so with several enabled balls the position
                    // of the last one laid out is kept. The x excludes the row's start padding,
                    // which is why the placements below add one gap.
                    LiveDrawBall(ballSize, it) { w, h ->
                        width.floatValue = w
                        height.floatValue = h
                    }
                }
            }
            // Drawn in the same Box after the FlowRow, so everything in this block stacks on top
            // of the balls.
            if (width.floatValue > -1f && height.floatValue > -1f) {
                AnimatedVisibility(
                    bonus != null && bonus.shouldAnimate,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Box(
                        Modifier
                            .width(boardSize)
                            .fillMaxHeight()
                            .background(OverlayBackground)
                    )
                }
                // Only the label for the enlarged ball comes from this value; its position comes
                // from the reported coordinates.
                val selectedBall = draw.firstOrNull { it.isEnabled }
                // remember captures a quarter of the row height only when this branch is first
                // composed, so later changes to flowSize do not resize the bonus ball.
                val bonusSize = remember { mutableFloatStateOf(flowSize.value.height / 4) }
                val bonusBallSize = animateDpAsState(
                    if (bonus != null && bonus.shouldAnimate) with(density) { bonusSize.floatValue.toDp() } else ballSize,
                    tween(2000)
                )
                // The font size grows from 12 sp to 28 sp alongside the ball, over the same two
                // seconds.
                val textScale = animateIntAsState(
                    if (bonus != null && bonus.shouldAnimate) 28 else 12,
                    tween(2000)
                )
                // Moves the bonus ball from the selected ball to the centre of the board
                val bonusOffset = animateOffsetAsState(
                    if (bonus != null && bonus.shouldAnimate) Offset(
                        flowSize.value.width / 2 - width.floatValue - bonusSize.floatValue / 2,
                        flowSize.value.height / 2 - height.floatValue - bonusSize.floatValue / 2
                    ) else Offset(0f, 0f),
                    tween(2000)
                )
                // At 1/2.4 of the row height, the shine is larger than the bonus ball (1/4), so it
                // shows as a ring around it.
                val shineSize = remember { mutableFloatStateOf(flowSize.value.height / 2.4f) }
                val shineBallSize = animateDpAsState(
                    if (bonus != null && bonus.shouldAnimate) with(density) { shineSize.floatValue.toDp() } else ballSize,
                    tween(2000)
                )
                val shineOffset = animateOffsetAsState(
                    if (bonus != null && bonus.shouldAnimate) Offset(
                        flowSize.value.width / 2 - width.floatValue - shineSize.floatValue / 2,
                        flowSize.value.height / 2 - height.floatValue - shineSize.floatValue / 2
                    ) else Offset(0f, 0f),
                    tween(2000)
                )
                // The shine fades much faster (426 ms) than it moves, so it vanishes early when
                // the bonus ends.
                val shineAlpha = animateFloatAsState(
                    if (bonus != null && bonus.shouldAnimate) 1f else 0f,
                    tween(426)
                )
                // This spin runs forever, even while the shine's alpha is zero.
                val shineRotation by rememberInfiniteTransition().animateFloat(
                    0f,
                    360f,
                    infiniteRepeatable(tween(5000, easing = LinearEasing))
                )
                // Composed before the bonus ball so that the shine sits behind it.
                Box(
                    Modifier
                        .offset { IntOffset(shineOffset.value.x.toInt(), shineOffset.value.y.toInt()) }
                        // Places the child at the selected ball's position inside the board
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            // The layout reports the full incoming constraints as its own size and
                            // places the child at the anchor ball, while the outer offset animates
                            // the shift from there. Because size comes after layout in the chain,
                            // the child is measured at the animated diameter.
                            layout(constraints.maxWidth, constraints.maxHeight) {
                                placeable.placeRelative(
                                    width.floatValue.toInt() + newSize.toPx().toInt(),
                                    height.floatValue.toInt()
                                )
                            }
                        }
                        .size(shineBallSize.value)
                ) {
                    Image(
                        painterResource(R.drawable.ball_shine),
                        null,
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .clip(CircleShape)
                            .graphicsLayer {
                                alpha = shineAlpha.value
                                rotationZ = shineRotation
                            }
                    )
                }
                // Worked example: a 300 x 200 px row, an anchor at (40, 60) and a 50 px bonus give
                // an offset of (150 - 40 - 25, 100 - 60 - 25) = (85, 15). The top-left lands at
                // (125 + gap, 75), so the centre sits one gap right of the row centre.
                Box(
                    Modifier
                        .offset { IntOffset(bonusOffset.value.x.toInt(), bonusOffset.value.y.toInt()) }
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            layout(constraints.maxWidth, constraints.maxHeight) {
                                placeable.placeRelative(
                                    width.floatValue.toInt() + newSize.toPx().toInt(),
                                    height.floatValue.toInt()
                                )
                            }
                        }
                        .size(bonusBallSize.value)
                ) {
                    // The ball colour stays unspecified when there is no bonus item, so only the
                    // label would be drawn.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .background(bonus?.kinoBonusColor ?: Color.Unspecified, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // A string resource takes precedence over the plain label, and the text is
                        // empty when no ball is enabled.
                        Text(
                            selectedBall?.labelRes?.let { stringResource(it) } ?: selectedBall?.label ?: "",
                            Modifier.padding(bottom = DefaultSpacing),
                            color = bonus?.kinoBonusTextColor ?: Color.Unspecified,
                            fontSize = adjustedFontSize(textScale.value.sp),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.labelLarge
                        )
                    }
                }
                // The banner is 1/6 of the row height and 3.57 times as wide, centred
                // horizontally. For example, a 300 x 240 px row gives 40 x 142.8 px with x = 150 -
                // 71.4 ≈ 78 px after truncation.
                val bannerHeight = remember { mutableFloatStateOf(flowSize.value.height / 6) }
                val bannerWidth = remember { mutableDoubleStateOf(bannerHeight.floatValue * 3.57) }
                val bannerX = remember { mutableDoubleStateOf(flowSize.value.width / 2 - bannerWidth.doubleValue / 2) }
                // This value is in pixels, not dp, because placeRelative takes pixel coordinates.
                val bannerY = remember { mutableIntStateOf(20) }
                Image(
                    painterResource(R.drawable.bonus_banner),
                    null,
                    Modifier
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            layout(constraints.maxWidth, constraints.maxHeight) {
                                // placeRelative mirrors the x position in right-to-left layouts.
                                placeable.placeRelative(bannerX.doubleValue.toInt(), bannerY.intValue)
                            }
                        }
                        .size(
                            with(density) { bannerWidth.doubleValue.toInt().toDp() },
                            with(density) { bannerHeight.floatValue.toDp() }
                        )
                        .graphicsLayer {
                            // The banner switches visibility at once, with no animation, unlike
                            // the other overlay pieces.
                            alpha = if (bonus != null && bonus.shouldAnimate) 1f else 0f
                        }
                )
            }
        }
    }
}

/**
 * Draws one ball whose colours, scale, shine and rotation animate towards the values held in the
 * item over its own animationDuration.
 */
@Composable
private fun LiveDrawBall(
    ballSize: Dp,
    ball: LiveDrawNumberItem,
    onSizeChanged: (Float, Float) -> Unit = { _, _ -> }
) {
    // Precedence is selected first, then winning directly, then the default colours.
    val backgroundColor = if (ball.isSelected) {
        ball.drawnBackgroundColor
    } else if (ball.isWinningDirectly.value) {
        // A bonus ball that wins directly uses its fill colour instead of the drawn background.
        if (ball.isBonus) ball.fillColor else ball.drawnBackgroundColor
    } else {
        ball.backgroundColor
    }
    val textColor = if (ball.isSelected) {
        ball.drawnTextColor
    } else if (ball.isWinningDirectly.value) {
        // Both branches give the same drawn text colour, so only the outer conditions change the
        // result.
        if (ball.isBonus) ball.drawnTextColor else ball.drawnTextColor
    } else {
        ball.textColor
    }
    val background = animateColorAsState(backgroundColor, tween(ball.animationDuration))
    val color = animateColorAsState(textColor, tween(ball.animationDuration))
    val scale = animateFloatAsState(ball.scale, tween(ball.animationDuration))
    // The shine is always 0.4 larger than the ball's own scale, so it extends past the ball's
    // edge.
    val shineScale = animateFloatAsState(ball.scale + 0.4f, tween(ball.animationDuration))
    // Rotation takes three times the normal duration, so it keeps turning after the colours have
    // settled.
    val rotation = animateFloatAsState(ball.rotation, tween(ball.animationDuration * 3))
    // The shine shows only on the selected ball and fades in half the normal duration.
    val alpha = animateFloatAsState(
        if (ball.isSelected) 1f else 0f,
        tween(ball.animationDuration / 2)
    )
    // The fixed width and aspect ratio keep the ball's layout slot constant while its contents
    // scale.
    Box(
        Modifier
            .width(ballSize)
            .modifyIf(ball.playedState.value) { border(DefaultSpacing, Color.White, CircleShape) }
            .aspectRatio(1f)
            .background(Color.Unspecified, CircleShape)
            .onGloballyPositioned { coordinates ->
                if (ball.isEnabled) {
                    // Called on every global positioning pass but only by enabled balls, and it
                    // reports the ball's position within the FlowRow's content area.
                    onSizeChanged(coordinates.positionInParent().x, coordinates.positionInParent().y)
                }
            }
            .testTag(ball.number.toString()),
        contentAlignment = Alignment.Center
    ) {
        // Scaling in graphicsLayer changes only drawing, not layout, so the gaps in the row stay
        // put.
        Box(
            Modifier
                .graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                }
                .fillMaxWidth()
                .aspectRatio(1f)
                .testTag(ball.number.toString())
                .background(background.value, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                ball.labelRes?.let { stringResource(it) } ?: ball.label,
                Modifier.padding(DefaultSpacing),
                color = color.value,
                fontSize = adjustedFontSize(12.sp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
        }
        // Drawn after the number, so the shine overlays the ball and its text.
        Image(
            painterResource(R.drawable.ball_shine),
            null,
            Modifier
                .graphicsLayer {
                    this.alpha = alpha.value
                    this.scaleX = shineScale.value
                    this.scaleY = shineScale.value
                    this.rotationZ = rotation.value
                }
                .clip(CircleShape)
                .fillMaxWidth()
                .testTag(ball.number.toString())
        )
    }
}
