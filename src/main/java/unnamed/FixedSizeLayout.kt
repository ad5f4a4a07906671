package unnamed

import androidx.compose.ui.graphics.g
import androidx.compose.ui.layout.v

class FixedSizeLayout(width: Int, height: Int) : v() {
    /**
     * Masking the height stops a negative value from sign-extending over the width bits.
     */
    init {
        // Width goes in the high 32 bits, height in the low 32 bits
        L0(tU1((width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)))
    }

    override fun F0(position: Long, zIndex: Float, layerBlock: (g.() -> Unit)?) {}

    /**
     * Placement draws nothing, and every alignment line returns Int.MIN_VALUE.
     */
    override fun d0(alignmentLine: a7): Int = Int.MIN_VALUE
}
