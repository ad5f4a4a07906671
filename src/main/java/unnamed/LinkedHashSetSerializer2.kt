/*
 * Serializes sets with kotlinx.serialization by building into a LinkedHashSet. Decoded elements
 * keep their encoded order, and duplicates collapse into one.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.CollectionSerializer
import kotlinx.serialization.internal.LinkedHashSetClassDesc

@Suppress("UNCHECKED_CAST")
internal class LinkedHashSetSerializer2<E>(eSerializer: KSerializer<E>) :
    CollectionSerializer<E, Set<E>, LinkedHashSet<E>>(eSerializer) {
    override val descriptor: SerialDescriptor = LinkedHashSetClassDesc(eSerializer.descriptor)

    override fun builder(): LinkedHashSet<E> {
        return LinkedHashSet()
    }

    override fun LinkedHashSet<E>.builderSize(): Int {
        return size
    }

    override fun LinkedHashSet<E>.checkCapacity(size: Int) {}

    /**
     * The index is ignored, and add drops an element equal to one already inserted.
     */
    override fun LinkedHashSet<E>.insert(index: Int, element: E) {
        add(element)
    }

    override fun Set<E>.toBuilder(): LinkedHashSet<E> {
        // A set that is already a LinkedHashSet is reused as the builder; any other set is copied.
        return this as? LinkedHashSet<E> ?: LinkedHashSet(this)
    }

    override fun LinkedHashSet<E>.toResult(): Set<E> {
        return this
    }
}
