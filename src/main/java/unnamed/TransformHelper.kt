/*
 * Declares matrix, bounds and offset mapping operations over a generic target, but every method,
 * including reset and release, throws NullPointerException whatever its arguments, so no call
 * returns normally.
 */
package unnamed

class TransformHelper<TB> {

    fun getMatrix(target: TB): FloatArray {
        throw NullPointerException()
    }

    fun getInverseMatrix(target: TB): FloatArray {
        throw NullPointerException()
    }

    fun reset() {
        throw NullPointerException()
    }

    fun getBounds(target: TB, result: Rect) {
        throw NullPointerException()
    }

    fun mapOffset(target: TB, offset: Offset): Offset {
        throw NullPointerException()
    }

    fun setBounds(target: TB, other: Rect) {
        throw NullPointerException()
    }

    fun unmapOffset(target: TB, offset: Offset): Offset {
        throw NullPointerException()
    }

    fun release() {
        throw NullPointerException()
    }
}
