/*
 * Exposes a ScatterSet as a read-only Set: size, membership and emptiness are delegated to the
 * parent, while iteration walks the parent's metadata words and lazily yields the elements of full
 * slots.
 */
package unnamed

/** Read-only [Set] view over a [ScatterSet]. */
class ReadOnlyScatterSet<E>(private val parent: ScatterSet<E>) : Set<E> {
    override val size: Int
        get() = parent.elementCount

    override fun contains(element: E): Boolean = parent.contains(element)

    override fun containsAll(elements: Collection<E>): Boolean {
        for (element in elements) {
            if (!parent.contains(element)) return false
        }
        return true
    }

    override fun isEmpty(): Boolean = parent.isEmpty()

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<E> = iterator {
        val elements = parent.elements
        val metadata = parent.metadata
        // The last metadata word is never read, and a metadata array shorter than two words yields
        // nothing.
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) return@iterator
        // Each metadata word holds eight one-byte slots; a byte below 0x80 marks a full slot.
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                // For i below lastIndex, (i - lastIndex).inv() is non-negative and ushr(31) gives
                // 0, so all 8 slots are scanned. At i == lastIndex it gives 1, so only 7 slots are
                // scanned, and iteration then ends.
                val slotCount = 8 - (i - lastIndex).inv().ushr(31)
                for (j in 0 until slotCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        // Slot j of word i maps to element i * 8 + j, so word 2, slot 3 is element
                        // 19.
                        yield(elements[(i shl 3) + j] as E)
                    }
                    slot = slot shr 8
                }
                if (slotCount != 8) return@iterator
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        return parent == (other as ReadOnlyScatterSet<*>).parent
    }

    override fun hashCode(): Int = parent.hashCode()

    override fun toString(): String = parent.toString()
}
