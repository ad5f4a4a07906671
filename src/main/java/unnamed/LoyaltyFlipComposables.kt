/*
 * Lays out loyalty tiles in a grid of up to three rows of three and animates each tile from state
 * flags held on the tile itself. LoyaltyFlipGrid measures its own size to get a square cell width
 * and builds one LoyaltyFlipCard per tile. Each card records its root position and width, feeds
 * the tile's State flags into separate Animatable helpers for offset, flip, scale and wiggle, and
 * applies them through absoluteOffset and graphicsLayer. When the move to the centre finishes
 * while its flag is still set, the tile goes to uiState.onMoveInCenterAnimationEnded. Cards show
 * an image loaded from a URL until a bitmap arrives, then show the bitmap mirrored.
 */
package unnamed

import android.graphics.Bitmap
import android.util.DisplayMetrics
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.isActive

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoyaltyFlipGrid(
    uiState: LoyaltyDailyRewardsUiState,
    onCardClicked: (Tile) -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // Holds the grid's measured size in pixels; onSizeChanged writes it, which recomposes the grid
    // with a new cell width.
    val cardSize = remember { mutableStateOf(IntSize.Zero) }

    // Width of one cell: the shorter side of the grid, minus the inset, split into three columns
    val spaceBetweenCells: Dp = with(density) {
        // Example: if the grid measures 1080 x 1500 px and the inset resolves to 30 px, then min
        // is 1080, minus 30 is 1050, and divided by 3 gives 350 px. floor keeps three cells from
        // summing past the available width.
        floor((min(cardSize.value.width, cardSize.value.height) - gridHorizontalInset.toPx()) / 3).toDp()
    }

    // With three items per row and three lines, at most nine tiles are laid out; any further tiles
    // in uiState.tiles are not placed.
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = gridRowSpacing)
            .onSizeChanged { cardSize.value = it },
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.spacedBy(gridRowSpacing),
        maxItemsInEachRow = 3,
        maxLines = 3,
    ) {
        // Every card gets the same square cell; the horizontal padding sits inside that width, so
        // it shrinks the card rather than the cell.
        uiState.tiles.forEach { card ->
            LoyaltyFlipCard(
                tile = card,
                onCardClicked = { item ->
                    onCardClicked(item)
                },
                onFlipped = uiState.onMoveInCenterAnimationEnded,
                modifier = Modifier
                    .width(spaceBetweenCells)
                    .aspectRatio(1f)
                    .padding(horizontal = cardHorizontalPadding),
            )
        }
    }
}

/**
 * Moves the card towards the centre of the container while [isFlipped] is set
 * and calls [onFlipped] once it got there.
 */
@Composable
private fun rememberOffsetAnim(
    isFlipped: State<Boolean>,
    targetOffset: State<Offset>,
    cardSize: MutableIntState,
    containerSize: IntSize,
    onFlipped: () -> Unit,
): State<Offset> {
    // Remembered across recompositions, so a new target starts from wherever the offset currently
    // is rather than from zero.
    val anim = remember { Animatable(Offset.Zero, Offset.VectorConverter) }
    // Keyed on the flag's value: a change cancels the running coroutine and starts a new animation
    // toward the matching target.
    LaunchedEffect(isFlipped.value) {
        val target =
            if (isFlipped.value) {
                // The target moves the card's centre to the container's centre. Example: container
                // 1080 x 2400, card width 300 at root position (60, 900) gives x = 540 - 150 - 60
                // = 330 and y = 1200 - 150 - 900 = 150. The inputs are read once, when the effect
                // starts.
                Offset(
                    x = (containerSize.width.toFloat() / 2 - (cardSize.intValue) / 2) - targetOffset.value.x,
                    y = (containerSize.height.toFloat() / 2 - (cardSize.intValue) / 2) - targetOffset.value.y,
                )
            } else {
                Offset.Zero
            }
        // animateTo suspends until the move ends. If the flag changes first, cancellation ends the
        // effect here, so onFlipped is not reached.
        anim.animateTo(target, animationSpec = tween(500))

        // Checked again so the callback fires only after a move to the centre, not after a return
        // to Offset.Zero.
        if (isFlipped.value) {
            onFlipped()
        }
    }
    return anim.asState()
}

@Composable
private fun rememberRotationAnim(isFlipped: State<Boolean>): State<Float> {
    val anim = remember { Animatable(0f) }
    LaunchedEffect(isFlipped.value) {
        val target = if (isFlipped.value) 180f else 0f
        // The rotation runs 700 ms against 500 ms for the move and scale, so it is still turning
        // after those have settled.
        anim.animateTo(target, animationSpec = tween(700))
    }
    return anim.asState()
}

@Composable
private fun rememberScaleAnim(isFlipped: State<Boolean>): State<Float> {
    val anim = remember { Animatable(1f) }
    LaunchedEffect(isFlipped.value) {
        val target = if (isFlipped.value) 2.5f else 1f
        anim.animateTo(target, animationSpec = tween(500))
    }
    return anim.asState()
}

@Composable
private fun rememberWiggleAnim(isFlipped: State<Boolean>): State<Float> {
    val anim = remember { Animatable(0f) }
    LaunchedEffect(isFlipped.value) {
        if (isFlipped.value) {
            // Swings back and forth until the effect is cancelled
            while (isActive) {
                anim.animateTo(-10f, animationSpec = tween(700))
                anim.animateTo(10f, animationSpec = tween(700))
            }
        } else {
            // Resets instantly, so a card that stops wiggling does not ease back.
            anim.snapTo(0f)
        }
    }
    return anim.asState()
}

/**
 * A loyalty card whose position, flip, scale and wiggle are animated from the state of [tile].
 */
@Composable
private fun LoyaltyFlipCard(
    tile: Tile,
    onCardClicked: (Tile) -> Unit,
    onFlipped: (Tile) -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val context = LocalContext.current
    // Written by the Box's layout callbacks and read by rememberOffsetAnim when a move to the
    // centre begins.
    val cardPosition = remember { mutableStateOf(Offset.Zero) }
    val cardSize = remember { mutableIntStateOf(0) }

    // Uses the full display size in pixels, not the grid's size, and is remembered once per card.
    val containerSize = remember {
        val display: DisplayMetrics = context.resources.displayMetrics
        IntSize(display.widthPixels, display.heightPixels)
    }

    val cardYRotation = rememberWiggleAnim(tile.isWiggling)
    val cardScale = rememberScaleAnim(tile.isZoomed)

    val offsetPositionAnimation = rememberOffsetAnim(
        isFlipped = tile.isMovedToCenter,
        targetOffset = cardPosition,
        cardSize = cardSize,
        containerSize = containerSize,
        onFlipped = { onFlipped(tile) },
    )
    val cardRotation = rememberRotationAnim(tile.isFlipped)
    // Offset and graphicsLayer come before clip and the backgrounds, so the border and fill move,
    // rotate and scale together with the image.
    Box(
        modifier = modifier
            .onSizeChanged { cardSize.intValue = it.width }
            .onGloballyPositioned { coordinates ->
                cardPosition.value = coordinates.positionInRoot()
            }
            .absoluteOffset {
                IntOffset(
                    offsetPositionAnimation.value.x.roundToInt(),
                    offsetPositionAnimation.value.y.roundToInt(),
                )
            }
            .alpha(if (tile.isVisible.value) 1f else 0f)
            .graphicsLayer {
                rotationY = cardRotation.value
                rotationZ = cardYRotation.value
                scaleX = cardScale.value
                scaleY = cardScale.value
                // Scaled by screen density so the perspective of the Y rotation looks similar
                // across displays.
                cameraDistance = 12 * density.density
            }
            .clip(RoundedCornerShape(8.dp))
            .background(cardBorderBrush, RoundedCornerShape(8.dp))
            .padding(cardBorderWidth)
            .background(
                tile.background.value
                    ?: Brush.horizontalGradient(listOf(Color.Transparent, Color.Transparent)),
                RoundedCornerShape(8.dp),
            )
            .clickable(enabled = tile.isClickable.value) {
                onCardClicked(tile)
            },
        contentAlignment = Alignment.Center,
    ) {
        LoyaltyFlipCardImageItem(tile.imageUrl, tile.bitmap)
    }
}

/**
 * Shows the image loaded from [imageUrl] until [bitmap] is available, then the bitmap mirrored.
 */
@Composable
private fun LoyaltyFlipCardImageItem(imageUrl: String, bitmap: State<Bitmap?>) {
    if (bitmap.value == null) {
        Image(
            painter = coil3.compose.rememberAsyncImagePainter(imageUrl),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.5f),
            contentScale = ContentScale.Fit,
        )
    } else {
        // The State is read again here, so the let skips drawing if the value has become null
        // since the check above.
        bitmap.value?.asImageBitmap()?.let { imageBitmap ->
            Image(
                bitmap = imageBitmap,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        // Mirrors the bitmap horizontally. On a card turned 180 degrees about Y,
                        // this mirror undoes the flip, so the image reads the right way round.
                        scaleX = -1f
                    },
            )
        }
    }
}
