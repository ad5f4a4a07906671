/*
 * Adapts an element serializer to sets, building results in a HashSet. Each decoded element is
 * added whatever its index, so duplicates collapse.
 */
package unnamed

class HashSetSerializer2<E>(
    eSerializer: j22<E>,
) : R50<E, Set<E>, HashSet<E>>(eSerializer) {
    override val descriptor: oC4 = gE1(eSerializer.descriptor)

    override fun e(): HashSet<E> = HashSet()

    override fun HashSet<E>.f(): Int = size

    /**
     * HashSet needs no capacity step here, so this is empty.
     */
    override fun HashSet<E>.g(
        capacity: Int,
    ) {
    }

    override fun HashSet<E>.r(
        index: Int,
        element: E,
    ) {
        add(element)
    }

    /**
     * An existing HashSet is reused as is; any other Set is copied.
     */
    override fun Set<E>.o(): HashSet<E> =
        when (this) {
            is HashSet<E> -> this
            else -> HashSet(this)
        }

    override fun HashSet<E>.p(): Set<E> = this
}
