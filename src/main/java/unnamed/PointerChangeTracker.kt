/*
 * Wraps a pointer input event with its changes keyed by id and a mutable handled flag.
 */
package unnamed

import android.view.MotionEvent

class PointerChangeTracker(
    val changes: LongSparseArray<PointerInputChange>,
    private val pointerInputEvent: PointerInputEvent
) {
    fun isPressedById(pointerId: PointerId): Boolean {
        val pointer = pointerInputEvent.pointers.find {
            it.id == pointerId
        }

        // False when no pointer has the id; otherwise returns that pointer's issuesEnterExit.
        return pointer?.issuesEnterExit == true
    }

    val motionEvent: MotionEvent
        get() {
            return pointerInputEvent.motionEvent
        }

    /**
     * Starts false; callers set it.
     */
    var handled: Boolean = false
}
