/*
 * Defines a drag handler that is enabled and consumes no events by default; implementers must
 * compute an offset from each event.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.Density

interface DragEventHandler {
    fun isEnabled(): Boolean {
        return true
    }

    fun shouldConsume(event: PointerEvent): Boolean {
        return false
    }

    fun Density.calculateOffset(
        event: PointerEvent,
        bounds: Long
    ): Offset
}
