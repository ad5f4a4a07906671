/*
 * Flattens a sequence lazily. Each source element is mapped by transformer and turned into an
 * iterator by iteratorFactory, and the items of that iterator are yielded in order. The iterator
 * keeps a three-valued state, so repeated hasNext calls reuse the cached answer.
 */
package unnamed

import java.util.NoSuchElementException

internal class TransformingSequence<T, R, E>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
    private val iteratorFactory: (R) -> Iterator<E>
) : Sequence<E> {

    override fun iterator(): Iterator<E> = object : Iterator<E> {
        val iterator = sequence.iterator()
        var itemIterator: Iterator<E>? = null
        var state = 0 // 0 for unknown, 1 for hasNext true, 2 for hasNext false

        private fun calcNext(): Boolean {
            val it = itemIterator
            if (it != null && it.hasNext()) {
                state = 1
                return true
            }
            while (iterator.hasNext()) {
                val element = iterator.next()
                val nestedIterator = iteratorFactory(transformer(element))
                // Empty nested iterators are skipped, so itemIterator only ever holds an iterator
                // that has an item ready.
                if (nestedIterator.hasNext()) {
                    itemIterator = nestedIterator
                    state = 1
                    return true
                }
            }
            state = 2
            itemIterator = null
            return false
        }

        override fun hasNext(): Boolean {
            return when (state) {
                1 -> true
                2 -> false
                else -> calcNext()
            }
        }

        override fun next(): E {
            if (state == 2) throw NoSuchElementException()
            if (state == 0) {
                if (!calcNext()) throw NoSuchElementException()
            }

            // The state is reset to unknown because taking an item may exhaust the nested
            // iterator. For example, with a nested iterator over [a], next returns a and sets
            // state to 0, and the following hasNext finds that iterator empty and moves on to the
            // next source element.
            state = 0
            return itemIterator!!.next()
        }
    }
}
