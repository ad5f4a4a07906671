package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Scope for defining layout weight modifiers.
 */
interface LayoutWeightScope {
    /**
     * Adds weight to the modifier for flexible sizing.
     * @param weight The weight value (higher = takes more space)
     * @param fill Whether to fill the available space
     * @return Modified modifier with weight
     */
    fun Modifier.weight(
        weight: Float,
        fill: Boolean = true,
    ): Modifier

    /**
     * Aligns the modifier vertically.
     * @param alignment The vertical alignment
     * @return Modified modifier with alignment
     */
    fun Modifier.align(alignment: Alignment.Vertical): Modifier
}
