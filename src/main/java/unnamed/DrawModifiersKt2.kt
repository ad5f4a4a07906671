/*
 * Content-drawing modifiers: one overlays a short top fade on the content, and the other tints the
 * content's pixels with a brush.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/**
 * Draws the content first, then a 5dp strip at the top that shades from transparent down to 12%
 * black.
 */
fun Modifier.drawWithFade(): Modifier = drawWithContent {
    drawContent()
    val colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.12f))
    // endY and the rect height are both 5dp, so the gradient spans exactly the strip.
    drawRect(
        Brush.verticalGradient(
            colors = colors,
            startY = 0f,
            endY = (5.dp.toPx())
        ),
        size = size.copy(height = (5.dp.toPx()))
    )
}

/**
 * Draws [brush] on top of the composable's content.
 */
fun Modifier.drawBrushBackground(brush: Brush) = graphicsLayer(alpha = 0.99f)
    .drawWithCache {
        // The 0.99 alpha layer renders the content offscreen, so SrcAtop paints the brush only
        // where the content has pixels.
        onDrawWithContent {
            drawContent()
            drawRect(brush, blendMode = BlendMode.SrcAtop)
        }
    }
