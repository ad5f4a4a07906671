/*
 * Wraps a BitMaskTracker over a SerialDescriptor: consume marks element indexes, size asks the
 * tracker for its next unset index, and readIfAbsent is handed to the tracker as its per-element
 * check.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

@OptIn(ExperimentalSerializationApi::class)
class OptionalElementReader(descriptor: SerialDescriptor) {
    private val mask = BitMaskTracker(descriptor, ::readIfAbsent)
    var wasRead: Boolean = false
        private set

    fun consume(index: Int) {
        mask.markSet(index)
    }

    fun size(): Int = mask.nextUnset()

    // A missing element counts as read when it is required but nullable.
    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        // A required element whose descriptor is nullable, such as a non-optional String?, gives
        // true; an optional element gives false.
        val isPrimitive =
            !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
        // Overwritten on every call, so wasRead reflects only the latest check.
        wasRead = isPrimitive
        return isPrimitive
    }
}
