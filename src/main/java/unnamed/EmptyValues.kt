/*
 * getEmptyIntArray returns one shared zero-length array; newEmptyInstance creates a new p13 on
 * each call.
 */
package unnamed

private val emptyInstance = p13(0)

private val EMPTY_INT_ARRAY = IntArray(0)
fun getEmptyIntArray(): IntArray {
    return EMPTY_INT_ARRAY
}

fun newEmptyInstance(): p13 {
    return p13()
}
