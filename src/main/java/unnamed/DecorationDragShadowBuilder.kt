/*
 * Turns a Compose draw lambda into a platform drag shadow. The system first asks for the shadow's
 * size and touch point, then hands over a canvas. The lambda paints onto that canvas through a
 * temporary CanvasDrawScope, always left to right.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class DecorationDragShadowBuilder(
    private val density: Density,
    private val decorationSize: Size,
    private val drawDragDecoration: DrawScope.() -> Unit,
) : View.DragShadowBuilder() {

    override fun onDrawShadow(canvas: Canvas) {
        val drawScope = CanvasDrawScope()
        val composeCanvas = androidx.compose.ui.graphics.Canvas(canvas)
        drawScope.draw(
            density = density,
            layoutDirection = LayoutDirection.Ltr,
            canvas = composeCanvas,
            size = decorationSize,
        ) {
            // Saving and restoring keeps any transform or clip the lambda applies from outlasting
            // the lambda.
            composeCanvas.save()
            drawDragDecoration()
            composeCanvas.restore()
        }
    }

    override fun onProvideShadowMetrics(
        outShadowSize: Point,
        outShadowTouchPoint: Point,
    ) {
        // decorationSize is in pixels, so the trip through dp only rounds it to whole pixels; for
        // example, 120.6 x 80.4 becomes 121 x 80.
        outShadowSize.set(
            with(density) { decorationSize.width.toDp().roundToPx() },
            with(density) { decorationSize.height.toDp().roundToPx() },
        )
        // Integer halves put the touch point at the centre, so a 121 x 80 shadow gives (60, 40).
        outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2)
    }
}
