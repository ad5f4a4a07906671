package unnamed

import kotlin.math.min

@JvmInline
private value class DiagonalRange(val data: IntArray) {
    public fun emitDiagonal(diagonals: Diagonals) {
        var x = data[0]
        var y = data[1]
        // When extents differ and data[4] is zero, the start moves one step along the longer axis
        // and the length is the shorter extent. For example, 0,0,5,3,0 gives x=1, y=0, length 3.
        val widthHeight = if (isSquare()) {
            x += when ((isWide() or (data[4] != 0)) xor true) {
                true -> 1
                else -> 0
            }
            y += when (((data[4] != 0) or !isWide()) xor true) {
                true -> 1
                else -> 0
            }
            min(data[2] - data[0], data[3] - data[1])
        } else {
            // With equal extents, there is no shift and the length is the horizontal extent.
            data[2] - data[0]
        }
        diagonals.addDiagonal(x, y, widthHeight)
    }

    // True when the vertical extent differs from the horizontal extent.
    private fun isSquare(): Boolean = data[3] - data[1] != data[2] - data[0]

    // True when the vertical extent exceeds the horizontal extent.
    private fun isWide(): Boolean = data[3] - data[1] > data[2] - data[0]
}
