package unnamed

/**
 * Index 0 maps to data[size / 2]: size 8 and index 2 give data[6].
 */
@JvmInline
internal value class HalfIndex(val data: IntArray) {

    operator fun get(index: Int): Int = data[index + halfLength()]

    // Stored values live in the upper half of the backing array.
    private fun halfLength(): Int = data.size / 2

    operator fun set(index: Int, value: Int) {
        data[index + halfLength()] = value
    }
}
