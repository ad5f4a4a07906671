/*
 * Converts raw pointer events into change objects that carry each pointer's previous state. A map
 * keyed by pointer id remembers the uptime, screen position and pressed flag of pointers that were
 * down in the last processed event. process reads that map to fill the previous fields of each
 * change, then updates it, and reset forgets everything. A pointer with no stored state gets
 * previous values equal to its current ones, with previousPressed false.
 */
package unnamed

import androidx.collection.MutableLongObjectMap
import androidx.compose.ui.input.pointer.PointerInputChange

internal class PointerStateTracker {
    private val pointerStates = MutableLongObjectMap<PointerDownState>()

    fun reset() {
        pointerStates.clear()
    }

    fun process(
        pointerInputEvent: PointerInputEvent,
        positionCalculator: PositionCalculator
    ): PointerChangeTracker {
        val changes = MutableLongObjectMap<PointerInputChange>(pointerInputEvent.changes.size)
        pointerInputEvent.changes.forEach {
            val state = pointerStates[it.id]

            changes[it.id] = PointerInputChange(
                id = it.id,
                uptimeMillis = it.uptime,
                position = it.position,
                pressed = it.isDown,
                pressure = it.pressure,
                previousUptimeMillis = state?.uptime ?: it.uptime,
                previousPosition = state?.let {
                    // The stored screen position is mapped back to local coordinates, so previous
                    // and current positions are in the same space.
                    positionCalculator.toLocal(it.positionOnScreen)
                } ?: it.position,
                previousPressed = state?.isDown ?: false,
                isInitiallyConsumed = false,
                type = it.type,
                historical = it.historical,
                scrollDelta = it.scrollDelta,
                originalEventPosition = it.originalEventPosition
            )

            if (it.isDown) {
                pointerStates[it.id] = PointerDownState(it.uptime, it.positionOnScreen, it.isDown)
            } else {
                // A lifted pointer is dropped, so its next press is treated as new, with
                // previousPressed false.
                pointerStates.remove(it.id)
            }
        }

        return PointerChangeTracker(changes, pointerInputEvent)
    }

    private class PointerDownState(val uptime: Long, val positionOnScreen: Long, val isDown: Boolean)
}
