/*
 * Defines a pointer-event handler whose stop and pointer-release callbacks both call reset, with
 * defaults reporting no capture, not enabled, and sH5.b() as bounds.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.IntSize

interface PointerEventHandler : NodeProvider {
    /**
     * Overrides the NodeProvider stop hook so that stopping runs reset, the same as a release.
     */
    override fun onStop() {
        reset()
    }

    fun reset()

    fun processPointerEvent(
        pointerEvent: PointerEvent,
        pass: LifecyclePhase,
        bounds: IntSize,
    ): Unit

    val isPointerCaptured: Boolean
        get() = false

    val defaultBounds: sH5
        get() = sH5.b()

    val isEnabledDefault: Boolean
        get() = false

    fun onPointerReleased() {
        reset()
    }
}
