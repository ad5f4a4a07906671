/*
 * Builds pointer-input modifier elements around a PointerInputEventHandler, keyed by one value,
 * two values or a vararg array; each Modifier extension appends its element to the receiver with
 * then.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendPointerInputElement

// Pointer event without any changes.
internal val sharedPointerModifier = PointerEvent(emptyList())

/**
 * All three key slots are null here, so only the handler block is supplied.
 */
internal fun createPointerInputElement(
    block: PointerInputEventHandler
): O15 = P15(null, null, null, block)

internal fun Modifier.pointerInputKey1(
    key1: Any?,
    block: PointerInputEventHandler
) = this then SuspendPointerInputElement(key1, null, null, block)

internal fun Modifier.pointerInputKey2(
    key1: Any?,
    key2: Any?,
    block: PointerInputEventHandler
) = this then SuspendPointerInputElement(key1, key2, null, block)

internal fun Modifier.pointerInputKeys(
    vararg keys: Any?,
    block: PointerInputEventHandler
) = this then SuspendPointerInputElement(null, null, keys, block)
