/*
 * When invoked, passes its argument and the stored placeables list to measurer.h.
 */
package unnamed

import androidx.compose.ui.layout.v
import kotlin.jvm.internal.Lambda

class PlacementBlock(val measurer: ConstraintMeasurer, val placeables: List<v?>) :
    Lambda<Unit>(1), (v.a) -> Unit {
    override fun invoke(layout: v.a) {
        measurer.h(layout, placeables)
    }
}
