package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A [Shape] that combines a tooltip shape and a caret shape into a single outline.
 *
 * The resulting outline is a union of the tooltip path and the transformed caret path.
 *
 * @param transformationMatrix The transformation matrix applied to the caret outline.
 * @param tooltipShape The shape for the tooltip.
 * @param caretShape The shape for the caret.
 */
internal class TooltipOutlineShape(
    private val transformationMatrix: MutableState<Matrix>,
    private val tooltipShape: Shape,
    private val caretShape: Shape
) : Shape {
    /**
     * These paths are reused on every call instead of being allocated again. The outline returned
     * wraps combinedPath, so the next call changes it.
     */
    private val tooltipPath = Path()
    private val combinedPath = Path()
    private val caretPath = Path()

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // All three paths must be cleared first, or the previous call's geometry would stay in
        // them.
        tooltipPath.reset()
        combinedPath.reset()
        caretPath.reset()

        // Create outlines from each shape
        val tooltipOutline = tooltipShape.createOutline(size, layoutDirection, density)
        // Both shapes are measured at the same size, so the caret is placed by the matrix alone.
        val caretOutline = caretShape.createOutline(size, layoutDirection, density)

        // Add the outlines to appropriate paths
        when (tooltipOutline) {
            is Outline.Generic -> tooltipPath.addPath(tooltipOutline.path)
            is Outline.Rounded -> tooltipPath.addRoundRect(tooltipOutline.roundRect)
            is Outline.Rectangle -> tooltipPath.addRect(tooltipOutline.rect)
        }

        // The caret is turned into a path before it is transformed. The matrix then moves it
        // relative to the tooltip, which stays untransformed.
        when (caretOutline) {
            is Outline.Generic -> caretPath.addPath(caretOutline.path)
            is Outline.Rounded -> caretPath.addRoundRect(caretOutline.roundRect)
            is Outline.Rectangle -> caretPath.addRect(caretOutline.rect)
        }

        // Apply transformation to the caret path
        caretPath.transform(transformationMatrix.value)

        // Combine the paths using union operation
        combinedPath.op(
            tooltipPath, caretPath,
            PathOperation.Union
        )

        // Return the combined outline
        return Outline.Generic(combinedPath)
    }
}
