/*
 * Holds the look of a bet card, with its shape, border, elevation and three gradient colors, each
 * defaulting from ColorPalette.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BetCardUiItem(
    val shape: Shape = RectangleShape,
    val borderStroke: BorderStroke = BorderStroke(
        width = 1.dp,
        color = ColorPalette.defaultBorderColor()
    ),
    val elevation: Dp = 0.dp,
    val topGradientColor: Color = ColorPalette.defaultGradientColor(),
    val middleGradientColor: Color = ColorPalette.defaultGradientColor(),
    val bottomGradientColor: Color = ColorPalette.defaultGradientColor()
) {

    /**
     * Rebuilt on every read as a top-to-bottom gradient through the three colors in order; it is
     * not a constructor property, so it takes no part in equals, hashCode or copy.
     */
    val brush: Brush
        get() = Brush.verticalGradient(
            colors = listOf(
                topGradientColor,
                middleGradientColor,
                bottomGradientColor
            )
        )

    /**
     * Lists only the constructor properties, so the derived brush is left out.
     */
    override fun toString(): String =
        "OpapGamesBetCardUiItem(shape=$shape, borderStroke=$borderStroke, elevation=$elevation" +
            ", topGradientColor=$topGradientColor, middleGradientColor=$middleGradientColor" +
            ", bottomGradientColor=$bottomGradientColor)"
}
