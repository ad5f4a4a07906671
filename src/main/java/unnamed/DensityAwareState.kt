/*
 * Extends d so that Dp values passed to e become pixel counts through the held Density. At
 * construction it hands v a function that multiplies floats by the density factor.
 */
package unnamed

import androidx.constraintlayout.core.state.d

class DensityAwareState(private val density: Density) : d() {
    var measuredSize: Constraints = Constraints()

    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    init {
        v(::scaleByDensity)
    }

    private fun scaleByDensity(value: Float) = value * density.density

    override fun e(value: Any?): Int {
        if (value is Dp) {
            return density.run { value.toPxRounded() }
        }

        return super.e(value)
    }
}
