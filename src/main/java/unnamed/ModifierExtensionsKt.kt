package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Adds a shadow which is colored instead of gray.
 * @param color color of the shadow
 * @param alpha alpha applied to [color] for the shadow
 * @param borderRadius corner radius of the shadow shape
 * @param blurRadius blur radius of the shadow
 * @param offsetY vertical offset of the 'shadow'
 * @param offsetX horizontal offset of the 'shadow'
 * @see composed
 * @see drawBehind
 */
fun Modifier.coloredShadow(
	color: Color,
	alpha: Float = 0.2f,
	borderRadius: Dp = 0.dp,
	blurRadius: Dp = 20.dp,
	offsetY: Dp = 0.dp,
	offsetX: Dp = 0.dp
) = composed {
	// The shadow is drawn at the given alpha, while the shape itself uses the same color at alpha
	// 0.
	val shadowColor = color.copy(alpha = alpha).toArgb()
	val transparentColor = color.copy(alpha = 0f).toArgb()

	// drawBehind puts the shadow under the modified element's own content.
	this.drawBehind {
		drawIntoCanvas {
			val paint = Paint()
			val frameworkPaint = paint.asFrameworkPaint()
			// The rectangle is painted fully transparent, so only the shadow layer from
			// setShadowLayer shows.
			frameworkPaint.color = transparentColor
			frameworkPaint.setShadowLayer(
				blurRadius.toPx(),
				offsetX.toPx(),
				offsetY.toPx(),
				shadowColor
			)
			it.drawRoundRect(
				0f,
				0f,
				size.width,
				size.height,
				borderRadius.toPx(),
				borderRadius.toPx(),
				paint
			)
		}
	}
}

fun Modifier.dashedBorder(
	width: Dp,
	radius: Dp,
	color: Color,
	interval: FloatArray = floatArrayOf(10f, 10f),
	phase: Float = 0f
) = drawBehind {
	drawDashedRect(width, radius, color, interval, phase)
}

private fun DrawScope.drawDashedRect(
	width: Dp,
	radius: Dp,
	color: Color,
	interval: FloatArray,
	phase: Float
) {
	drawIntoCanvas {
		val strokeWidth = width.toPx()
		val paint = Paint()
		paint.strokeWidth = strokeWidth
		paint.color = color
		paint.style = PaintingStyle.Stroke
		// Interval values are pixel lengths: the default 10f, 10f draws 10px dashes with 10px
		// gaps. The phase shifts where the pattern starts.
		paint.pathEffect = PathEffect.dashPathEffect(interval, phase)
		// Each edge is pulled in by the stroke width, so the centred stroke stays inside the
		// bounds.
		it.drawRoundRect(
			strokeWidth,
			strokeWidth,
			size.width - strokeWidth,
			size.height - strokeWidth,
			radius.toPx(),
			radius.toPx(),
			paint
		)
	}
}

/**
 * When condition is false, the receiver is returned unchanged.
 */
fun Modifier.thenIf(
	condition: Boolean,
	then: Modifier.() -> Modifier
) = if (condition) then.invoke(this) else this

/**
 * Exactly one of the two builders runs on the receiver, and its result is returned.
 */
fun Modifier.ifElse(
	condition: Boolean,
	ifable: Modifier.() -> Modifier,
	elseable: Modifier.() -> Modifier
) = if (condition) this.ifable() else this.elseable()


fun Modifier.alignPosition(
	position: Float = 0.5f
) = layout { measurable, constraints ->
	measureSquare(position, measurable, constraints)
}

// Measures the content within a square bounded by the smaller max constraint and
// lays it out in a square of its larger side, offset by the given fraction.
private fun MeasureScope.measureSquare(
	position: Float,
	measurable: Measurable,
	constraints: Constraints
): MeasureResult {
	// Example: with max 300x200, the content is measured within 200x200. If it comes back 200x150,
	// the layout is 200x200 and the y offset is (200-150)*0.5 = 25.
	val size = minOf(constraints.maxWidth, constraints.maxHeight)
	val placeable = measurable.measure(constraints.copy(maxWidth = size, maxHeight = size))
	val placeableSize = maxOf(placeable.width, placeable.height)
	return layout(placeableSize, placeableSize) {
		placeSquare(placeableSize, placeable, position)
	}
}

private fun Placeable.PlacementScope.placeSquare(
	placeableSize: Int,
	placeable: Placeable,
	position: Float
) {
	// A position of 0 aligns to the start and 1 to the end. placeRelative mirrors x in
	// right-to-left layouts.
	placeable.placeRelative(
		((placeableSize - placeable.width) * position).toInt(),
		((placeableSize - placeable.height) * position).toInt()
	)
}

fun Modifier.verticalScrollbar(
	scrollState: ScrollState,
	width: Dp,
	scrollBarColor: Color,
	scrollBarTrackColor: Color,
	scrollBarCornerRadius: Float
) = drawWithContent {
	drawScrollbar(
		scrollState,
		scrollBarCornerRadius,
		width,
		scrollBarColor,
		scrollBarTrackColor
	)
}

private fun ContentDrawScope.drawScrollbar(
	scrollState: ScrollState,
	cornerRadius: Float,
	width: Dp,
	scrollBarColor: Color,
	scrollBarTrackColor: Color
) {
	// Draw the content
	drawContent()

	// Calculate the position and size of the scrollbar
	val scrollMaxValue = scrollState.maxValue
	// A maxValue of 0 means nothing scrolls, so no bar is drawn.
	if (scrollMaxValue > 0) {
		// Both rects start at x = size.width, just outside the drawn bounds on the right.
		val scrollbarHeight = size.height
		// Example: a 500px viewport with maxValue 1000 gives 1500. The thumb is 500/1500*500 ≈
		// 167px tall, and at value 500 its top sits at ≈ 167px.
		val totalScrollRange = scrollMaxValue + scrollbarHeight
		val scrollbarPosition = scrollState.value
		val cornerSize = CornerRadius(cornerRadius, cornerRadius)

		// Draw the scrollbar track
		drawRoundRect(
			color = scrollBarTrackColor,
			topLeft = Offset(size.width, 0f),
			size = androidx.compose.ui.geometry.Size(width.toPx(), scrollbarHeight),
			cornerRadius = cornerSize
		)

		// Draw the scrollbar thumb
		drawRoundRect(
			color = scrollBarColor,
			topLeft = Offset(
				size.width,
				(scrollbarPosition / totalScrollRange) * scrollbarHeight
			),
			size = androidx.compose.ui.geometry.Size(
				width.toPx(), scrollbarHeight / totalScrollRange * scrollbarHeight,
			),
			cornerRadius = cornerSize
		)
	}
}
