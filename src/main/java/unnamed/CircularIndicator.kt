/*
 * Draws an indeterminate circular progress indicator on a Canvas, driven by three values from one
 * infinite transition. A linear rotation, a stepped head angle and a growing and shrinking sweep
 * fraction all cycle every 6 seconds. Each frame, drawArcs adds rotation to head to turn the whole
 * drawing. It then paints the indicator arc from that angle and a track arc over the rest of the
 * circle, leaving a gap on each side.
 */
package unnamed

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.min

private val CircularSize = 240.dp
private val CircularStrokeWidth = ListDimens.spacingMedium
private val StrokeWidth = 6.dp
private val Padding = CircularIndicatorTokens.size

private val rotationEasing = IndicatorMotion.rotationEasing
/**
 * Easing applied on the rising half of the sweep keyframes.
 */
private val sweepEasing = IndicatorMotion.sweepEasing

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = ProgressIndicatorDefaults.circularColor,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
    trackColor: Color = ProgressIndicatorDefaults.circularIndeterminateTrackColor,
    strokeCap: StrokeCap = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap,
    gapSize: Dp = ProgressIndicatorDefaults.CircularIndicatorTrackGapSize,
) {
    val density = LocalDensity.current
    // Converts the Dp stroke width to pixels with the current density, so the same Stroke serves
    // both arcs.
    val stroke = with(density) {
        Stroke(
            width = strokeWidth.toPx(),
            cap = strokeCap
        )
    }

    val infiniteTransition = rememberInfiniteTransition()
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1080f, // rotates 3x for 6s total
        animationSpec = rotationAnimationSpec()
    )

    // Head angle follows the stepped keyframes from headAnimationSpec; when the cycle restarts,
    // 360 jumps back to 0, which is the same angle on screen.
    val head by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = headAnimationSpec()
    )

    // Fraction of the full circle covered by the indicator arc; drawArcs turns it into degrees.
    val sweep by infiniteTransition.animateFloat(
        initialValue = 0.1f,
        targetValue = 0.87f, // sweep from 0.1 to 0.87
        animationSpec = sweepAnimationSpec()
    )


    // progressSemantics exposes the canvas as indeterminate progress, and size gives it its fixed
    // dimensions after the caller's modifier.
    Canvas(modifier = modifier.progressSemantics().size(Padding)) {
        drawArcs(sweep, strokeCap, strokeWidth, gapSize, head, rotation, trackColor, stroke, color)
    }
}

/**
 * Shadows sweep and head with derived values: sweep in degrees and the head angle plus the
 * rotation.
 */
@Suppress("NAME_SHADOWING")
private fun DrawScope.drawArcs(
    sweep: Float,
    strokeCap: StrokeCap,
    strokeWidth: Dp,
    gapSize: Dp,
    head: Float,
    rotation: Float,
    trackColor: Color,
    stroke: Stroke,
    color: Color
) {
    // Turns the fraction into degrees, e.g. 0.1 becomes 36 and 0.87 becomes 313.2.
    val sweep = sweep * 360f
    // Non-butt caps extend past the arc ends, so the stroke width is added to the gap unless the
    // cap is Butt or the canvas is taller than wide.
    val strokeCorrection = if (strokeCap == StrokeCap.Butt || size.height > size.width) {
        gapSize
    } else {
        gapSize + strokeWidth
    }
    // Turns the gap length in dp into degrees of circumference; e.g. width 48dp with an 8dp
    // correction gives 8 / (48π ≈ 150.8) × 360 ≈ 19.1 degrees.
    val gap = strokeCorrection.value / (size.width.toDp().value * PI).toFloat() * 360f

    // E.g. at 1500 ms, rotation is 270 and head is 90, so the drawing turns 360 degrees.
    val head = head + rotation

    rotate(head) {
        // The track starts one gap after the indicator arc ends and spans the rest minus two gaps;
        // the gap is capped at sweep, so sweep 36 and gap 19.1 give a track from 55.1 spanning
        // 285.8.
        drawArc(
            startAngle = sweep + min(sweep, gap),
            sweep = 360f - sweep - min(sweep, gap) * 2,
            color = trackColor,
            stroke = stroke
        )
        // The indicator arc in color, starting at the rotated zero angle.
        drawTrack(
            startAngle = 0f,
            sweep = sweep,
            color = color,
            stroke = stroke
        )
    }
}

private fun DrawScope.drawArc(startAngle: Float, sweep: Float, color: Color, stroke: Stroke) {
    // Insets by half the stroke so the stroke stays within the canvas; the diameter comes from
    // width only, so the arc is always a circle.
    val inset = stroke.width / 2
    val diameter = (size.width) - inset * 2f
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(inset, inset),
        size = Size(diameter, diameter),
        style = stroke
    )
}

private fun DrawScope.drawTrack(startAngle: Float, sweep: Float, color: Color, stroke: Stroke) {
    drawArc(startAngle = startAngle, sweep = sweep, color = color, stroke = stroke)
}

/**
 * Sweep rises to 0.87 at 3000 ms with sweepEasing, then falls back to 0.1 at 6000 ms.
 */
private fun sweepKeyframes(builder: KeyframesSpec.KeyframesSpecConfig<Float>) {
    builder.durationMillis = 1000 * 6
    with(builder) {
        0.87f at 3000 using sweepEasing
        0.1f at 6000
    }
}

/**
 * Holds each quarter turn for 1200 ms, then moves 90 degrees in 300 ms; only the first move uses
 * headEasing.
 */
private fun rotationKeyframes(builder: KeyframesSpec.KeyframesSpecConfig<Float>) {
    builder.durationMillis = 1000 * 6
    with(builder) {
        90f at 300 using IndicatorMotion.headEasing
        90f at 1500
        180f at 1800
        180f at 3000
        270f at 3300
        270f at 4500
        360f at 4800
        360f at 6000
    }
}

/**
 * Linear, so rotation grows at a steady 180 degrees per second; restarting at 0 after 1080 lands
 * on the same angle.
 */
fun rotationAnimationSpec(): InfiniteRepeatableSpec<Float> = infiniteRepeatable(
    animation = tween(
        durationMillis = 1000 * 6,
        easing = LinearEasing
    )
)

fun sweepAnimationSpec(): InfiniteRepeatableSpec<Float> = infiniteRepeatable(
    animation = keyframes(::sweepKeyframes)
)

fun headAnimationSpec(): InfiniteRepeatableSpec<Float> = infiniteRepeatable(
    animation = keyframes(::rotationKeyframes)
)
