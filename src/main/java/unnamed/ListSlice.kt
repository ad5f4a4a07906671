/*
 * Gives lists sub-lists that read through to their source by an index offset instead of copying
 * elements. A slice stores its source, start offset and length, and each read adds the offset.
 * Slicing a slice points the new view at the same underlying source with combined offsets, so
 * nested slices never chain through each other.
 */
package unnamed

/**
 * List whose sub-lists are views over it,
 * made without copying its elements.
 */
interface ListSlice<out E> : List<E>, CollectionExt2<E> {

    override fun subList(fromIndex: Int, toIndex: Int): ListSlice<E> = ListSliceImpl(this, fromIndex, toIndex)

    private class ListSliceImpl<out E>(
        source: ListSlice<E>,
        fromIndex: Int,
        toIndex: Int
    ) : AbstractList<E>(), ListSlice<E> {

        private val source: ListSlice<E> = source
        private val offset: Int = fromIndex
        private val end: Int = toIndex
        private val length: Int

        init {
            RangeChecks.checkRangeIndexes(fromIndex, toIndex, source.size)
            length = toIndex - fromIndex
        }

        override val size: Int
            get() = length

        override fun get(index: Int): E {
            // The index is checked against the slice length, not the source size, so a read cannot
            // reach past the slice end.
            RangeChecks.checkElementIndex(index, this.length)
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): ListSlice<E> {
            RangeChecks.checkRangeIndexes(fromIndex, toIndex, length)
            // Example: a slice at offset 2 that is sliced with 1 to 3 becomes source indices 3 to
            // 5.
            return ListSliceImpl(source, fromIndex + offset, offset + toIndex)
        }
    }

}
