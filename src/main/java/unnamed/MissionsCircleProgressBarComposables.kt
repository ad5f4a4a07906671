/*
 * Draws a circular progress ring with centered text. A full-circle track comes first, then a
 * gradient progress arc rotated so it starts at the top. Slanted translucent tick marks are then
 * drawn over the filled part. The ticks are clipped to the filled band, so none land on the empty
 * track. All sizes derive from ringSize, and the canvas and box share that size, so the draw
 * center and the text center coincide.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun MissionsCircleProgressIndicator(
    progress: Float,
    text: String,
    colors: Pair<Color, Color>,
    ringSize: Dp = 100.dp,
    ringTrackColor: Color = ColorPalette.trackColor(),
    textColor: Color = ColorPalette.progressColor().copy(alpha = 0.6f),
) {
    Box(
        modifier = Modifier.size(ringSize),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            modifier = Modifier
                .size(ringSize)
        ) {
            val sizePx = ringSize.toPx()
            // Stroke width is a seventh of the ring size; for example, 100.dp gives about 14.29dp.
            val strokeWidth = (ringSize / 7).toPx()
            val stroke = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            // Clamped progress scales to degrees; for example, 0.25 gives 90 and 1.7 gives 360.
            val sweepAngle = progress.coerceIn(0f, 1f) * 360f
            // Half the stroke is subtracted so the stroke's outer edge touches the canvas bounds;
            // for example, 100px with a 14.29px stroke gives a radius near 42.86px.
            val radius = (sizePx / 2f) - (strokeWidth / 2f)
            val center = Offset(sizePx / 2f, sizePx / 2f)

            // The track is drawn before the progress arc, so the arc paints over it.
            drawArc(
                color = ringTrackColor,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = Offset(center.x - radius, center.y - radius),
                size = Size(radius * 2f, radius * 2f),
                style = stroke
            )

            // Arcs start at three o'clock, so rotating by -90 degrees around the canvas center
            // moves zero progress to twelve o'clock; the ticks below share this rotation.
            withTransform({ rotate(degrees = -90f) }) {
                // The gradient goes from the first color to the second at half a turn and back to
                // the first, so both ends of a full ring match.
                val brush = Brush.sweepGradient(
                    0f to colors.first,
                    0.5f to colors.second,
                    1f to colors.first,
                    center = center
                )

                drawArc(
                    brush = brush,
                    startAngle = 0f,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    topLeft = Offset(center.x - radius, center.y - radius),
                    size = Size(radius * 2f, radius * 2f),
                    style = stroke
                )

                // At zero progress no ticks or clip path are built.
                if (sweepAngle > 0f) {
                    val strokeNumber = 24
                    val dividentStrokeColor = Color.White.copy(alpha = 0.43f)
                    val dividentStrokeLength = 10f
                    // Tick count is 24 times the clamped progress, truncated, and at least one once
                    // any arc shows. For example, 0.5 gives 12 ticks.
                    val strokeCount = (strokeNumber * progress.coerceIn(0f, 1f)).toInt().coerceAtLeast(1)
                    // Ticks start at the inner edge of the stroke.
                    val dividentStrokePadding: Float = radius - (strokeWidth / 2f)

                    // This rect bounds the outer edge of the stroke, where ticks end.
                    val progressRect = androidx.compose.ui.geometry.Rect(center = center, radius = radius + strokeWidth / 2)

                    // Clip area: the full ring, or the filled arc segment of the ring
                    val newPath = Path()
                    // For a full ring, even-odd filling of the outer and inner ovals leaves
                    // exactly the annulus.
                    if (sweepAngle >= 360f) {
                        newPath.fillType = PathFillType.EvenOdd
                        newPath.addOval(progressRect)
                        newPath.addOval(androidx.compose.ui.geometry.Rect(center = center, radius = radius - strokeWidth / 2))

                    } else {
                        // The clip band runs along the outer edge from 40 degrees before zero to
                        // the sweep end, then back along the inner edge to zero. For example, a
                        // 90-degree sweep gives an outer arc from -40 to 90 and an inner arc from
                        // 90 to 0. Ticks past the sweep end are therefore cut off at that radial
                        // line.
                        val dividerPadding = 40f
                        newPath.arcTo(progressRect, -dividerPadding, dividerPadding + sweepAngle, false)
                        newPath.arcTo(
                            rect = androidx.compose.ui.geometry.Rect(center = center, radius = radius - strokeWidth / 2),
                            startAngleDegrees = sweepAngle,
                            sweepAngleDegrees = -sweepAngle,
                            forceMoveTo = false
                        )
                        newPath.close()
                    }

                    // Saving and restoring around the clip keeps it from affecting anything drawn
                    // after the ticks.
                    drawIntoCanvas { canvas ->
                        canvas.save()
                        canvas.clipPath(newPath, clipOp = ClipOp.Intersect)
                        // Ticks are evenly spaced across the sweep at i times sweep over count.
                        // For example, a 180-degree sweep with 12 ticks places them at 0, 15, and
                        // so on up to 165 degrees.
                        repeat(strokeCount) { i ->
                            val angleOfStroke = (i * sweepAngle / strokeCount)
                            val angleRadInit = Math.toRadians(angleOfStroke.toDouble())
                            // Each tick's outer end sits 10 degrees ahead of its inner end, which
                            // gives the slant.
                            val angleRadFin =
                                Math.toRadians(angleOfStroke.toDouble() + dividentStrokeLength)

                            val radiusInit = dividentStrokePadding
                            val radiusFin = radius + strokeWidth / 2

                            // Tick width is a seventeenth of the ring size in pixels; the square
                            // cap extends each tick past its endpoints.
                            drawLine(
                                color = dividentStrokeColor,
                                start = Offset(
                                    x = center.x + (radiusInit * cos(angleRadInit)).toFloat(),
                                    y = center.y + (radiusInit * sin(angleRadInit)).toFloat(),
                                ),
                                end = Offset(
                                    x = center.x + (radiusFin * cos(angleRadFin)).toFloat(),
                                    y = center.y + (radiusFin * sin(angleRadFin)).toFloat(),
                                ),
                                strokeWidth = sizePx / 17,
                                cap = StrokeCap.Square,
                            )
                        }
                        canvas.restore()
                    }
                }
            }
        }

        // The label is centered over the ring at a scaled 10sp size.
        Text(
            text = text,
            color = textColor,
            fontSize = scaledFontSize(10.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(horizontal = Dimensions.horizontalPadding),
        )
    }
}
