/*
 * Binary-searches a sorted IntArray range, giving a match's index or -(insertion point) - 1;
 * indexOfPosition finds pos + 1 among keys and returns the insertion point on a miss.
 */
package unnamed

fun IntArray.binarySearchRange(value: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1

    while (low <= high) {
        val mid = (low + high) ushr 1
        val midVal = this[mid]
        when {
            midVal < value -> low = mid + 1
            midVal > value -> high = mid - 1
            else -> return mid
        }
    }
    // For keys 1, 3, 5 and value 4, low ends at 2, so -3 is returned.
    return -low - 1
}

fun PositionIndex.indexOfPosition(pos: Int): Int {
    val index = keys.binarySearchRange(pos + 1, 0, values.size)
    // inv() maps -3 back to insertion point 2.
    return if (index >= 0) index else index.inv()
}
