/*
 * Tab edge and width in Dp; right is recomputed as left + width on each read.
 */
package unnamed

import androidx.compose.ui.unit.Dp

data class TabPosition2(val left: Dp, val width: Dp) {
    val right: Dp get() = left + width

    override fun toString(): String = "TabPosition(left=$left, right=$right, width=$width)"
}
