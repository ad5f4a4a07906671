/*
 * Iterates and edits a PersistentListBuilder by position, reading leading elements through a
 * TrieIterator over the builder's root and the rest from builder.tail. Every operation first
 * compares a saved modCount with the builder's and throws on mismatch; its own edits then resync
 * the count and rebuild the trie iterator. lastIndex records the element last returned so remove
 * and set know their target.
 */
package unnamed

import java.util.ConcurrentModificationException

internal class PersistentListIterator2<T>(
    private val builder: PersistentListBuilder<T>,
    index: Int,
) : AbstractListIterator<T>(index, builder.size),
    MutableListIterator<T> {

    private var trieIterator: TrieIterator<out T?>? = null
    private var modCount = builder.modCount
    /**
     * -1 means nothing is current: set at start and after add or remove, so set or remove then
     * throws IllegalStateException.
     */
    private var lastIndex = -1

    init {
        rebuildIterator()
    }

    private fun checkForComodification() {
        if (modCount != builder.modCount) throw ConcurrentModificationException()
    }

    private fun checkHasLastIndex() {
        if (lastIndex == -1) throw IllegalStateException()
    }

    private fun resetToBuilder() {
        size = builder.size
        modCount = builder.modCount
        lastIndex = -1
        rebuildIterator()
    }

    /**
     * A null root means every element is in the tail, so next and previous index the tail
     * directly; the trie iterator starts no further than tailStart and is reused when one exists.
     */
    private fun rebuildIterator() {
        val root = builder.root
        if (root == null) {
            trieIterator = null
            return
        }

        val tailStart = MathUtils.tailStart(builder.size)
        val rootIndex = RangeUtils.coerceAtMost(index, tailStart)
        val height = builder.rootSize / 5 + 1

        trieIterator?.reset(root, rootIndex, tailStart, height)
            ?: TrieIterator(root, rootIndex, tailStart, height).also { trieIterator = it }
    }

    override fun add(element: T) {
        checkForComodification()
        builder.add(index, element)
        // Stepping past the inserted element makes the next call to next return the element that
        // followed the cursor.
        index = index + 1
        resetToBuilder()
    }

    override fun next(): T {
        checkForComodification()
        ensureHasNext()
        lastIndex = index
        val iterator = trieIterator

        @Suppress("CAST_NEVER_SUCCEEDS")
        return if (iterator == null) {
            builder.tail[index++] as T
        } else if (iterator.hasNext()) {
            index = index + 1
            iterator.next()
        } else {
            // Once the trie is exhausted, the tail position is index minus the trie iterator's
            // size: with size 32 and index 33, this reads tail[1].
            val result = builder.tail[index - iterator.size] as T
            index = index + 1
            result
        }
    }

    override fun previous(): T {
        checkForComodification()
        ensurePreviousExists()
        lastIndex = index - 1
        val iterator = trieIterator

        @Suppress("CAST_NEVER_SUCCEEDS")
        return if (iterator == null) {
            builder.tail[--index] as T
        } else if (index > iterator.size) {
            builder.tail[--index - iterator.size] as T
        } else {
            index = index - 1
            iterator.previous()
        }
    }

    override fun remove() {
        checkForComodification()
        checkHasLastIndex()
        builder.removeAt(lastIndex)
        // After next, lastIndex is index - 1, so the cursor steps back to it; after previous they
        // are equal and index stays.
        if (lastIndex < index) index = lastIndex
        resetToBuilder()
    }

    override fun set(element: T) {
        checkForComodification()
        checkHasLastIndex()
        builder[lastIndex] = element
        // set leaves the size unchanged, so lastIndex is kept and set or remove may follow without
        // another move.
        modCount = builder.modCount
        rebuildIterator()
    }
}
