/*
 * A read-only list whose subList returns a view over the same source instead of a copy.
 * SubListView maps index i to source[offset + i]. A nested subList offsets again from the original
 * source, so views never stack. For example, subList(2, 8).subList(1, 3) reads source indexes 3
 * and 4.
 */
package unnamed

internal interface ViewList<E: Any> : List<E>, ViewCollection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): ViewList<E> {
        return SubListView(this, fromIndex, toIndex)
    }

    private class SubListView<E : Any>(
        private val source: ViewList<E>,
        private val offset: Int,
        private val endIndex: Int
    ) : AbstractViewList<E>(), ViewList<E> {

        init {
            IndexChecks.checkRangeIndexes(offset, endIndex, source.size)
        }

        override val size: Int = endIndex - offset

        override fun subList(fromIndex: Int, toIndex: Int): ViewList<E> {
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, size)
            return SubListView(
                source = source,
                offset = offset + fromIndex,
                endIndex = offset + toIndex
            )
        }

        override fun get(index: Int): E {
            IndexChecks.checkElementIndex(index, size)
            return source[offset + index]
        }
    }
}
