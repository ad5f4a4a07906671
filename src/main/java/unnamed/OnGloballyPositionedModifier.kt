package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * A modifier element that is notified of the coordinates of the layout it is applied to.
 */
interface OnGloballyPositionedModifier : Modifier.Element {
    /**
     * Called with the coordinates of the layout.
     */
    fun onGloballyPositioned(coordinates: LayoutCoordinates): Unit
}
