/*
 * Builds fixed-size float vectors and copies them component by component through getCount,
 * getScale and setScale.
 */
package unnamed

fun createVector1D(value: Float): SpanLayout1D = SpanLayout1D(value)
fun createVector2D(a: Float, b: Float): SpanLayout2D = SpanLayout2D(a, b)
fun createVector3D(a: Float, b: Float, c: Float): SpanLayout3D = SpanLayout3D(a, b, c)
fun createVector4D(a: Float, b: Float, c: Float, d: Float): SpanLayout4D = SpanLayout4D(a, b, c, d)

/**
 * Gets a fresh instance from copy() and then writes each component of this vector into it.
 */
fun <T : SpanLayout> T.copyVector(): T {
    val result = newVectorInstance()
    val count = result.getCount()
    for (i in 0 until count) {
        result.setScale(i, getScale(i))
    }
    return result
}

/**
 * Overwrites the receiver's components from source. The count comes from the receiver.
 */
fun <T : SpanLayout> T.copyValues(source: T) {
    val count = getCount()
    for (i in 0 until count) {
        setScale(i, source.getScale(i))
    }
}

/**
 * The unchecked cast assumes copy() returns the receiver's own type.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : SpanLayout> T.newVectorInstance(): T = copy() as T
