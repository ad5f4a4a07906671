/*
 * Provides two modifiers that draw through an offscreen layer with a zero-saturation color filter.
 * Each builds its filter once and hands a cache block to drawWithCache. The cache block returns a
 * draw callback that runs on every pass. drawWithCachedLayer renders the node's own content in
 * gray. drawBrushBehind paints a gray brush rectangle under content that stays unfiltered.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

public fun Modifier.drawWithCachedLayer(): Modifier {
    // Zero saturation renders the layer in grayscale.
    val colorMatrix = ColorMatrix()
    colorMatrix.setToSaturation(0f)
    val filter = ColorFilter.colorMatrix(colorMatrix)
    val paint = Paint().apply {
        this.colorFilter = filter
    }
    return drawWithCache {
        // The cache block reruns when the size changes, so the bounds stay in step with the
        // layout, while this one paint is shared by every run.
        drawWithContentLayer(paint, this)
    }
}

private fun drawWithContentLayer(paint: Paint, cacheScope: CacheDrawScope) : DrawResult {
    // For example, a 100x40 node gives a layer from (0,0) to (100,40).
    val bounds = Rect(Offset.Zero, cacheScope.size)
    return cacheScope.onDrawWithContent {
        drawRecordedContent(bounds, paint, this)
    }
}

private fun drawRecordedContent(bounds: Rect, paint: Paint, contentScope: ContentDrawScope) {
    val canvas = contentScope.drawContext.canvas
    // The filter applies when restore composites the layer back, so everything drawContent draws
    // between these calls turns gray; saveLayer must be matched by restore.
    canvas.saveLayer(bounds, paint)
    contentScope.drawContent()
    canvas.restore()
}

public fun Modifier.drawBrushBehind(brush: Brush): Modifier {
    val colorMatrix = ColorMatrix()
    colorMatrix.setToSaturation(0f)
    val filter = ColorFilter.colorMatrix(colorMatrix)
    return drawWithCache {
        drawBrushBehindCache(brush, filter, this)
    }
}

private fun drawBrushBehindCache(
    brush: Brush,
    filter: ColorFilter,
    cacheScope: CacheDrawScope
) : DrawResult {
    return cacheScope.onDrawBehind {
        drawBrushBehindContent(brush, filter, this)
    }
}

private fun drawBrushBehindContent(
    brush: Brush,
    filter: ColorFilter,
    drawScope: DrawScope
) {
    val canvas = drawScope.drawContext.canvas
    val bounds = Rect(Offset.Zero, drawScope.size)
    // Unlike the content variant, this builds a new Paint on every draw pass.
    val paint = Paint().apply {
        this.colorFilter = filter
    }
    canvas.saveLayer(bounds, paint)
    // The rectangle fills the full scope. Restore runs before the content is drawn above it, so
    // the content keeps its colors.
    drawScope.drawRect(brush)
    canvas.restore()
}
