/*
 * Exposes the keys of a MapBuilder as a set view. Size, membership, iteration, clear and removal
 * all go to the backing map, so a change made through either one shows in the other. add and
 * addAll always throw UnsupportedOperationException.
 */
package unnamed

class BackedSet<E>(private val backing: MapBuilder<E, *>) : AbstractMutableSet<E>() {
    override val size get() = backing.size

    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean =
        throw UnsupportedOperationException()

    override fun clear() = backing.clear()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun isEmpty() = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun remove(element: E): Boolean = backing.removeKey(element)

    /**
     * Calls checkIsMutable on the backing map before the inherited bulk removal, which works
     * through the iterator.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
