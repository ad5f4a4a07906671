/*
 * Picks a drag handle's outline by orientation: vertical gets the extended-width outline, and any
 * other orientation gets the extended-height one.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val handleSizeDp = 30.dp

fun Modifier.orientedDragHandle(orientation: Orientation): Modifier =
    if (orientation == Orientation.Vertical) {
        this.then(Modifier.withOutline(ExtendedWidthOutline))
    } else {
        this.then(Modifier.withOutline(ExtendedHeightOutline))
    }
