/*
 * Wraps a platform color filter as a Compose ColorFilter whose equality depends on the color
 * matrix contents. The matrix is either kept from construction or derived from nativeColorFilter
 * on first comparison, then cached in colorMatrix.
 */
package unnamed

import android.graphics.ColorFilter

class ColorMatrixColorFilter2(
    private var colorMatrix: FloatArray?,
    nativeColorFilter: ColorFilter,
) : androidx.compose.ui.graphics.ColorFilter(nativeColorFilter) {

    /**
     * Keeps the given array, so the matrix getter never has to derive it.
     */
    constructor(colorMatrix: FloatArray) : this(colorMatrix, zb.a(colorMatrix))

    // Reads the matrix back from the native filter when it was not kept.
    private val matrix: FloatArray
        get() = colorMatrix ?: zb.b(nativeColorFilter).also { colorMatrix = it }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorMatrixColorFilter2) return false

        // Compares element by element, so separate arrays with equal values count as equal.
        if (!matrix.contentEquals(other.matrix)) return false

        return true
    }

    override fun hashCode(): Int {
        return colorMatrix?.let { s60.c(it) } ?: 0
    }

    override fun toString(): String {
        return "ColorMatrixColorFilter(colorMatrix=${colorMatrix?.let { s60.e(it) }})"
    }
}
