/*
 * Adapts the PathMeasure interface to android.graphics.PathMeasure. length is read straight
 * through, and setPath and getSegment unwrap an AndroidPath to its androidPath before calling the
 * platform.
 */
package unnamed

internal class AndroidPathMeasure(
    private val pathMeasure: android.graphics.PathMeasure
) : PathMeasure {

    override val length: Float
        get() = pathMeasure.length

    override fun setPath(path: Path2?, forceClosed: Boolean) {
        pathMeasure.setPath(
            if (path != null) {
                // Any Path2 other than AndroidPath throws UnsupportedOperationException, while a
                // null path is passed on to the platform as null.
                if (path is AndroidPath) {
                    path.androidPath
                } else {
                    throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                }
            } else {
                null
            },
            forceClosed
        )
    }

    /**
     * Returns the platform getSegment Boolean. destination must be an AndroidPath, or the call
     * throws before anything is measured.
     */
    override fun getSegment(
        startDistance: Float,
        stopDistance: Float,
        destination: Path2,
        startWithMoveTo: Boolean
    ) =
        pathMeasure.getSegment(
            startDistance,
            stopDistance,
            if (destination is AndroidPath) {
                destination.androidPath
            } else {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            },
            startWithMoveTo
        )
}
