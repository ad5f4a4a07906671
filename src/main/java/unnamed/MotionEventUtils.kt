/*
 * Passes MotionEvents to a callback in two ways. sendCancelEvent builds a fresh ACTION_CANCEL
 * event at (0,0) and recycles it after block returns, so block must not keep it. The PointerEvent
 * extensions shift an existing event, optionally mark it cancelled, call block, and then undo both
 * changes.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.ui.input.pointer.PointerEvent

inline fun sendCancelEvent(nowMillis: Long, crossinline block: (MotionEvent) -> Unit) {
    val motionEvent = MotionEvent.obtain(
        nowMillis,
        nowMillis,
        MotionEvent.ACTION_CANCEL,
        0f,
        0f,
        0
    )
    motionEvent.source = 0
    block(motionEvent)
    motionEvent.recycle()
}

fun PointerEvent.withCancel(offset: Long, block: (MotionEvent) -> Unit) {
    transformEvent(offset, block, true)
}

fun PointerEvent.withoutCancel(offset: Long, block: (MotionEvent) -> Unit) {
    transformEvent(offset, block, false)
}

private fun PointerEvent.transformEvent(
    offset: Long,
    block: (MotionEvent) -> Unit,
    cancel: Boolean
) {
    val motionEvent = f()
    if (motionEvent == null) {
        throw IllegalArgumentException(
            "The PointerEvent receiver cannot have a null MotionEvent."
        )
    }

    motionEvent.apply {
        val prevAction = action
        if (cancel) {
            action = MotionEvent.ACTION_CANCEL
        }
        // offset packs the float bits of x in the high and of y in the low 32 bits
        val xOffset = (offset shr 32).toInt()
        val yOffset = offset.toInt()

        // Negating the offset moves the event into the offset's frame: an x of 100 with an x
        // offset of 30 reaches block as 70.
        offsetLocation(-Float.fromBits(xOffset), -Float.fromBits(yOffset))
        block(this)

        offsetLocation(Float.fromBits(xOffset), Float.fromBits(yOffset))
        action = prevAction
    }
}
