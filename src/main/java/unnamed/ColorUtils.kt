package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Returns this value, or the result of [block] if this value is `NaN`.
 */
internal fun Float.orDefault(block: () -> Float): Float {
    return nanOrDefault(block)
}

/**
 * Interpolates between two [Animatable2] values.
 */
internal fun lerp(start: Animatable2, stop: Animatable2, fraction: Float): Animatable2 {
    // If both are non-gradient colors, interpolate as colors.
    return if (start !is GradientBrush && stop !is GradientBrush) {
        // Two plain colors interpolate their color values directly.
        Animatable2.create(ColorConversions.lerp(start.value, stop.value, fraction))
    }
    // Otherwise, if both are gradients interpolate components separately.
    else if (start is GradientBrush && stop is GradientBrush) {
        // Brush and offset are interpolated separately with the same fraction.
        Animatable2.create(
            brush = AnimationMath
                .lerp(
                    start = start.brush,
                    stop = stop.brush,
                    fraction = fraction,
                ),
            offset = FloatMath.lerp(
                start = start.offset,
                stop = stop.offset,
                fraction = fraction,
            ),
        )
    }
    // Otherwise, mixed kinds are interpolated as a whole.
    else {
        // Reached when exactly one side is a GradientBrush.
        AnimationMath
            .lerp(
                start = start,
                stop = stop,
                fraction = fraction,
            )
    }
}

/**
 * NaN or values of 1 and above return this unchanged. Otherwise alpha multiplies the existing one:
 * 0.5 on alpha 0.8 gives 0.4.
 */
internal fun Color.modulateAlpha(alpha: Float): Color {
    return if (alpha.isNaN() || alpha >= 1f) {
        this
    } else {
        copy(alpha = alpha * this.alpha)
    }
}

private fun Float.nanOrDefault(block: () -> Float): Float {
    return if (this.isNaN()) block() else this
}
