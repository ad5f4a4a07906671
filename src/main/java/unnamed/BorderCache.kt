/*
 * Holds reusable border-drawing objects, and obtainPath creates the Path2 once and then reuses it.
 */
package unnamed

internal data class BorderCache(
    var imageBitmap: SportIdSource? = null,
    var canvas: Canvas2? = null,
    var canvasDrawScope: CanvasDrawScope? = null,
    private var borderPath: Path2? = null
) {
    fun obtainPath(): Path2 =
        borderPath ?: PathFactory.create().also { borderPath = it }
}
