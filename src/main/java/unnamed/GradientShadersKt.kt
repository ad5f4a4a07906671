package unnamed

import android.graphics.Shader
import androidx.compose.ui.graphics.Color

/**
 * Creates a linear gradient shader with [colors] interpolated
 * between the [from] and [to] coordinates.
 *
 * @param from the start of the gradient
 * @param to the end of the gradient
 * @param colors list of colors that will be interpolated through
 *  the gradient.
 * @param colorStops the position of each of [colors] in the gradient
 * @param tileMode controls what happens outside the shader bounds
 */
fun linearGradient(
    from: Long,
    to: Long,
    colors: List<Color>,
    colorStops: List<Float>,
    tileMode: Int,
): Shader {
    return ee.a(from, to, colors, colorStops, tileMode)
}

/**
 * Radial counterpart of linearGradient: colors spread outward from center to radius, placed by
 * colorStops, with tileMode beyond.
 */
fun radialGradient(
    center: Long,
    radius: Float,
    colors: List<Color>,
    colorStops: List<Float>,
    tileMode: Int
): Shader {
    return ee.b(center, radius, colors, colorStops, tileMode)
}

/**
 * Colors sweep around center. This variant takes no tileMode.
 */
fun sweepGradient(
    center: Long,
    colors: List<Color>,
    colorStops: List<Float>,
): Shader {
    return ee.c(center, colors, colorStops)
}
