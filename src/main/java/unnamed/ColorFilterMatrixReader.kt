/*
 * Reads the color matrix out of a ColorMatrixColorFilter into a fresh ColorMatrix and passes its
 * array to MatrixUtils.fromArray.
 */
package unnamed

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

internal object ColorFilterMatrixReader {
    fun readMatrix(colorFilter: ColorMatrixColorFilter): FloatArray {
        val matrix = ColorMatrix()
        colorFilter.getColorMatrix(matrix)
        return MatrixUtils.fromArray(matrix.array)
    }
}
