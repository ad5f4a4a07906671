/*
 * Exposes a MutableOrderedSet as a MutableSet by forwarding each mutation to the parent. Iteration
 * walks the parent's linked nodes from head, following the next index stored in each node until
 * the Integer.MAX_VALUE sentinel. Its remove deletes the element last returned.
 */
package unnamed

internal class OrderedSetWrapper<E>(private val parent: MutableOrderedSet<E>) :
    OrderedSetView<E>(parent), MutableSet<E> {
    override fun add(element: E): Boolean = parent.add(element)

    override fun addAll(elements: Collection<E>): Boolean = parent.addAll(elements)

    override fun clear() = parent.clear()

    override fun iterator(): MutableIterator<E> = OrderedSetIterator()

    override fun remove(element: E): Boolean = parent.remove(element)

    override fun removeAll(elements: Collection<E>): Boolean = parent.removeAll(elements)

    override fun retainAll(elements: Collection<E>): Boolean = parent.retainAll(elements)

    inner class OrderedSetIterator : MutableIterator<E> {
        private var index: Int = -1

        private val flowIterator = iterator<E> {
            val table = parent.nodes

            var index = parent.head
            while (index != Integer.MAX_VALUE) {
                // The index of the following element is packed into the node's upper bits.
                val nextIndex = (table[index] shr 31 and 0x7FFFFFFFL).toInt()
                setIndex(index)
                @Suppress("UNCHECKED_CAST")
                val value = parent.elements[index] as E
                yield(value)
                index = nextIndex
            }
        }

        fun setIndex(value: Int) {
            this.index = value
        }

        override fun hasNext(): Boolean = flowIterator.hasNext()

        override fun next(): E = flowIterator.next()

        override fun remove() {
            // -1 means no element has been returned yet or it was already removed, so a second
            // remove() call does nothing.
            if (index != -1) {
                parent.removeElementAt(index)
                index = -1
            }
        }
    }
}
