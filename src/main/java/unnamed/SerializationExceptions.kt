package unnamed

import kotlinx.serialization.MissingFieldException

internal fun throwMissingFields(seen: Int, mask: Int, descriptor: SerialDescriptor): Nothing {
    // Bits set in mask but not in seen mark required elements that were never decoded.
    var missingMask = seen.inv() and mask
    val missingFields = mutableListOf<String>()
    // every bit of the mask stands for the element with the same index
    for (i in 0 until 32) {
        // Mask bits must only cover indices below the descriptor's element count, or the name
        // lookup fails.
        if (missingMask and 1 != 0) missingFields.add(descriptor.getElementName(i))
        missingMask = missingMask ushr 1
    }
    throw MissingFieldException(missingFields, descriptor.serialName)
}
