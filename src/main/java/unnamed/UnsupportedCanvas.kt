/*
 * Implements Canvas2 as a stateless singleton whose every method throws
 * UnsupportedOperationException before reading any argument. This covers clipping, transforms,
 * save and restore, depth toggling, and all drawing calls. Any code given this object as its
 * canvas fails on its first canvas call, so it can only stand where no drawing or canvas state
 * change is expected to happen.
 */
package unnamed

object UnsupportedCanvas : Canvas2 {
    override fun clipRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        clipOp: Int,
    ) {
        throw UnsupportedOperationException()
    }

    override fun translate(
        dx: Float,
        dy: Float,
    ) {
        throw UnsupportedOperationException()
    }

    override fun clipPath(
        path: PathBuffer,
        clipOp: Int,
    ) {
        throw UnsupportedOperationException()
    }

    override fun scale(
        sx: Float,
        sy: Float,
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * The offsets and sizes arrive as Long values, but none of them, nor the image or paint, is
     * read before the throw.
     */
    override fun drawImageRect(
        image: CanvasImage,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: PaintDelegate,
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        paint: PaintDelegate,
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * Save throws as well, so a caller's save/restore pair fails at save and never reaches
     * restore.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun drawImage(
        image: CanvasImage,
        topLeftOffset: Long,
        paint: PaintDelegate,
    ) {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    override fun drawLine(
        p1: Long,
        p2: Long,
        paint: PaintDelegate,
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: PaintDelegate,
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawPath(
        path: PathBuffer,
        paint: PaintDelegate,
    ) {
        throw UnsupportedOperationException()
    }

    override fun rotate(degrees: Float) {
        throw UnsupportedOperationException()
    }

    /**
     * The Z toggles throw like the draw calls, so even a call that only switches depth mode counts
     * as unsupported use.
     */
    override fun enableZ() {
        throw UnsupportedOperationException()
    }

    override fun disableZ() {
        throw UnsupportedOperationException()
    }

    /**
     * The matrix array is neither read nor kept, so its length and contents never matter here.
     */
    override fun concat(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun drawRect(
        bounds: GeometryRect,
        paint: PaintDelegate,
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(
        center: Long,
        radius: Float,
        paint: PaintDelegate,
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawRectCoords(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: PaintDelegate,
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * The points list is not walked, so an empty list throws just like a full one.
     */
    override fun drawPoints(
        pointMode: Int,
        points: List<PointerEvent2>,
        paint: PaintDelegate,
    ) {
        throw UnsupportedOperationException()
    }
}
