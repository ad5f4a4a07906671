/*
 * Wraps a DrawContext as a DrawScope that works directly on that context's canvas and size. Size
 * is read from the context on every call, so a change made by inset shows up through size.
 * Transforms go straight to the canvas and are never undone here.
 */
package unnamed

internal fun DrawContext.toDrawScope(): DrawScope = createDrawScope()
private fun DrawContext.createDrawScope(): DrawScope {
    val drawContext = this
    return object : DrawScope {
        override val size: Size
            get() = drawContext.size

        override fun concat(matrix: FloatArray) {
            drawContext.canvas.concat(matrix = matrix)
        }

        override fun clipRect(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            clipOp: Int,
        ) {
            drawContext.canvas.clipRect(left = left, top = top, right = right, bottom = bottom, clipOp = clipOp)
        }

        override fun translate(left: Float, top: Float) {
            drawContext.canvas.translate(left, top)
        }

        override fun clipPath(path: PathBuffer, clipOp: Int) {
            drawContext.canvas.clipPath(path, clipOp)
        }

        /**
         * Scales about the pivot by moving the origin to the pivot, scaling, then moving back. For
         * example, with pivot (10,10) and scale 2, point (10,10) stays where it is and (11,10)
         * moves to (12,10).
         */
        override fun scale(scaleX: Float, scaleY: Float, pivot: Offset) {
            val canvas = drawContext.canvas
            canvas.translate(pivot.x, pivot.y)
            canvas.scale(scaleX, scaleY)
            canvas.translate(
                -pivot.x,
                -pivot.y,
            )
        }

        /**
         * Uses the same pivot pattern as scale, so the rotation turns about the pivot rather than
         * the origin.
         */
        override fun rotate(degrees: Float, pivot: Offset) {
            val canvas = drawContext.canvas
            canvas.translate(pivot.x, pivot.y)
            canvas.rotate(degrees)
            canvas.translate(-pivot.x, -pivot.y)
        }

        /**
         * Shrinks the context size by the insets and shifts the origin by left and top. For
         * example, 100x50 with insets 10,5,20,5 gives 70x40 drawn from (10,5). Neither the size
         * change nor the translation is reverted here.
         */
        override fun inset(left: Float, top: Float, right: Float, bottom: Float) {
            val canvas = drawContext.canvas
            val newSize = drawContext.size.copy(
                width = drawContext.size.width - (left + right),
                height = drawContext.size.height - (top + bottom)
            )
            // A negative width or height fails before any state changes. Because the test is
            // negated, NaN fails as well.
            if (!(newSize.width >= 0f && newSize.height >= 0f)) {
                preconditionFailed("Width and height must be greater than or equal to zero")
            }
            drawContext.size = newSize
            canvas.translate(
                left,
                top
            )
        }
    }
}
