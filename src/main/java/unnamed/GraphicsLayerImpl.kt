/*
 * Declares the operations a graphics layer backend must offer. These cover applying draw
 * properties, resizing, matrix and pivot updates, recording and drawing content on a canvas, hit
 * testing, point and bounds mapping, and release of the display list and the layer.
 */
package unnamed

import androidx.compose.ui.graphics.Matrix

interface GraphicsLayerImpl {

    fun applyScope(scope: androidx.compose.ui.graphics.h)
    fun resize(size: IntSize)

    fun getUnderlyingMatrix(): Matrix

    fun updateMatrix(matrix: FloatArray)

    fun updatePivot(position: Offset)

    fun drawLayer(drawBlock: (Canvas, GraphicsLayer?) -> Unit, invalidateParentLayer: () -> Unit)

    fun draw(
        canvas: Canvas,
        parentLayer: GraphicsLayer?,
    )

    fun isInLayer(position: Offset): Boolean

    fun preConcatMatrix(matrix: FloatArray)

    fun mapPoint(point: Offset, inverse: Boolean): Offset

    fun mapBounds(rect: MutableRect2, inverse: Boolean)

    fun invalidate()

    fun discardDisplayList()

    fun destroy()
}
