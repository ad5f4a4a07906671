/*
 * Keeps groups in a flat IntArray and anchors in an ArrayList of O9 sorted by location. Private
 * extensions read and write one group's fields, and several of them pack flags and a count into
 * the info int. The public access functions expose these extensions. Anchor lookups share one
 * binary search that counts negative anchor locations back from effectiveSize.
 */
package unnamed

import java.util.ConcurrentModificationException

private val EMPTY = LongArray(0)

// Each group takes five ints: key, info bits, parent anchor, size and data anchor.
// Info bits: 30 is node, 29 has data key, 28 has data, 27 and 26 marks, low 26 bits a count.

fun accessDataIndex(array: IntArray, address: Int): Int {
    // Each access function only forwards to the private extension of the same name below.
    return array.dataIndex(address)
}

fun accessFindAnchor(list: ArrayList<O9>, index: Int, effectiveSize: Int): O9? {
    return list.findAnchor(index, effectiveSize)
}

fun accessGroupSize(array: IntArray, address: Int): Int {
    return array.groupSize(address)
}

fun accessInitGroup(
    array: IntArray,
    address: Int,
    key: Int,
    isNode: Boolean,
    hasDataKey: Boolean,
    hasData: Boolean,
    parentAnchor: Int,
    dataAnchor: Int,
) {
    array.initGroup(address, key, isNode, hasDataKey, hasData, parentAnchor, dataAnchor)
}

fun accessAnchorInsertionIndex(list: ArrayList<O9>, index: Int, effectiveSize: Int): Int {
    return list.anchorInsertionIndex(index, effectiveSize)
}

fun accessDataKeyIndex(array: IntArray, address: Int): Int {
    return array.dataKeyIndex(address)
}

fun accessSearchAnchor(list: ArrayList<O9>, location: Int, effectiveSize: Int): Int {
    return list.searchAnchor(location, effectiveSize)
}

fun accessSlotsStart(array: IntArray, address: Int): Int {
    return array.slotsStart(address)
}

fun accessUpdateContainsMark(array: IntArray, address: Int, value: Boolean) {
    array.updateContainsMark(address, value)
}

fun accessUpdateGroupSize(array: IntArray, address: Int, value: Int) {
    array.updateGroupSize(address, value)
}

fun accessUpdateMark(array: IntArray, address: Int, value: Boolean) {
    array.updateMark(address, value)
}

fun accessUpdateNodeCount(array: IntArray, address: Int, value: Int) {
    array.updateNodeCount(address, value)
}

private fun IntArray.dataIndex(address: Int): Int {
    val base = address * 5
    // An address past the end returns size instead of reading out of range.
    if (base >= size) {
        return size
    }
    // Adds the number of set flags from bit 29 up to the data anchor: with the node and data-key
    // flags set, info shr 29 is 3, so the result is anchor + 2.
    return this[base + 4] + (this[base + 1] shr 29).countOneBits()
}

private fun ArrayList<O9>.findAnchor(index: Int, effectiveSize: Int): O9? {
    val found = searchAnchor(index, effectiveSize)
    if (found >= 0) {
        return get(found)
    }
    return null
}

private fun IntArray.groupSize(address: Int): Int {
    return this[address * 5 + 3]
}

private fun IntArray.initGroup(
    address: Int,
    key: Int,
    isNode: Boolean,
    hasDataKey: Boolean,
    hasData: Boolean,
    parentAnchor: Int,
    dataAnchor: Int,
) {
    val base = address * 5
    this[base] = key
    // The three flags go into bits 30, 29 and 28, and the marks and low count start cleared.
    this[base + 1] = ((if (isNode) 1 else 0) shl 30) or
            ((if (hasDataKey) 1 else 0) shl 29) or
            ((if (hasData) 1 else 0) shl 28)
    this[base + 2] = parentAnchor
    this[base + 3] = 0
    this[base + 4] = dataAnchor
}

private fun ArrayList<O9>.anchorInsertionIndex(index: Int, effectiveSize: Int): Int {
    val found = searchAnchor(index, effectiveSize)
    if (found >= 0) {
        return found
    }
    // A miss gives -(low + 1), so this recovers low, the index where an anchor for index would
    // keep the list sorted; for example, found = -3 gives 2.
    return -(found + 1)
}

private fun IntArray.dataKeyIndex(address: Int): Int {
    val base = address * 5
    // Only the node flag is counted here, so a node group's data key index is one past its data
    // anchor.
    return this[base + 4] + (this[base + 1] shr 30).countOneBits()
}

// Binary search by location; negative locations are taken relative to effectiveSize
private fun ArrayList<O9>.searchAnchor(location: Int, effectiveSize: Int): Int {
    var high = size - 1
    var low = 0
    while (low <= high) {
        // ushr keeps the midpoint nonnegative even if low + high overflows Int.
        val mid = (low + high) ushr 1
        var anchorLocation = get(mid).a()
        if (anchorLocation < 0) {
            // For example, location -2 with effectiveSize 10 compares as 8.
            anchorLocation += effectiveSize
        }
        val comparison = anchorLocation.compareTo(location)
        if (comparison < 0) {
            low = mid + 1
        } else if (comparison > 0) {
            high = mid - 1
        } else {
            return mid
        }
    }
    // The insertion point is encoded as a negative number so that position 0 stays distinct from a
    // hit: low 0 gives -1.
    return -(low + 1)
}

private fun IntArray.slotsStart(address: Int): Int {
    val base = address * 5
    // Counts the node, data-key and data flags, so with all three set the slots start at anchor +
    // 3.
    return this[base + 4] + (this[base + 1] shr 28).countOneBits()
}

fun throwConcurrentModificationException() {
    throw ConcurrentModificationException()
}

private fun IntArray.updateContainsMark(address: Int, value: Boolean) {
    val index = address * 5 + 1
    // The mask clears bit 26 and the value sets it again, leaving all other bits as they were.
    this[index] = ((if (value) 1 else 0) shl 26) or (this[index] and 0xfbffffff.toInt())
}

private fun IntArray.updateGroupSize(address: Int, value: Int) {
    this[address * 5 + 3] = value
}

private fun IntArray.updateMark(address: Int, value: Boolean) {
    val index = address * 5 + 1
    // Uses the same method as updateContainsMark, but on bit 27.
    this[index] = ((if (value) 1 else 0) shl 27) or (this[index] and 0xf7ffffff.toInt())
}

private fun IntArray.updateNodeCount(address: Int, value: Int) {
    val index = address * 5 + 1
    // Only the top six bits are kept, so value is expected to fit in the low 26 bits; any higher
    // bits would be OR-ed into the flags.
    this[index] = value or (this[index] and 0xfc000000.toInt())
}
