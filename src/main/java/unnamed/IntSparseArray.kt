/*
 * Holds up to ten int values in slots 0 to 9, with a bitmask of set slots that lets getters return
 * fixed defaults for unset ones.
 */
package unnamed

class IntSparseArray {
    private val values = IntArray(10)
    private var used = 0

    /**
     * Ignores the mask, so an unset slot reads as 0.
     */
    operator fun get(id: Int): Int {
        return values[id]
    }

    fun getFlagsOrDefault(): Int {
        if (used and (1 shl 1) != 0) {
            return values[1]
        }
        return -1
    }

    fun getOpacityOrDefault(): Int {
        if (used and (1 shl 7) != 0) {
            return values[7]
        }
        return 65535
    }

    fun getOpactyOriginalIfNotApplicable(): Int {
        if (used and (1 shl 4) != 0) {
            return values[4]
        }
        return Int.MAX_VALUE
    }

    fun getOpacityOriginalOrDefault(defaultValue: Int): Int {
        return if (used and (1 shl 5) != 0) {
            values[5]
        } else {
            defaultValue
        }
    }

    operator fun contains(id: Int): Boolean {
        return used and (1 shl id) != 0
    }

    /**
     * Copies only the slots set in src, overwriting the matching slots here.
     */
    fun putAll(src: IntSparseArray) {
        for (i in 0..9) {
            if (i in src) {
                put(i, src[i])
            }
        }
    }

    fun put(id: Int, value: Int) = apply {
        // Ids outside 0 to 9 are dropped; for example, put(3, 8) sets mask bit 3.
        if (id in 0..<values.size) {
            used = used or (1 shl id)
            values[id] = value
        }
    }

    fun size(): Int {
        return Integer.bitCount(used)
    }

    companion object
}
