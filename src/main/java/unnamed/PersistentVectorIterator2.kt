/*
 * Walks a persistent vector both ways, reading positions below the trie iterator's offset from the
 * trie and the rest from the tail array, shifted by that offset. The inherited index moves on
 * every call, keeping trie and tail lookups in step.
 */
package unnamed

class PersistentVectorIterator2<T>(
    root: Array<Any?>,
    private val tail: Array<T>,
    index: Int,
    size: Int,
    trieHeight: Int
) : PersistentListIterator<T>(index, size) {

    private val trieIterator: TrieIterator2<T>

    init {
        // Elements before the tail offset live in the trie, the rest in the tail array
        val tailOffset = rootSize(size)
        // The start index is clamped to tailOffset, so with tailOffset 32 an index of 40 starts
        // the trie iterator at 32.
        trieIterator = TrieIterator2(root, index.coerceAtMost(tailOffset), tailOffset, trieHeight)
    }

    override fun next(): T {
        this.checkHasNext()
        return if (this.trieIterator.hasNext()) {
            setIndex(index + 1)
            return this.trieIterator.next()
        } else {
            val tail = this.tail
            val indexTail = index
            setIndex(indexTail + 1)
            // With offset 32 and index 35 this returns tail[3] and leaves index at 36.
            return tail[indexTail - this.trieIterator.offset]
        }
    }

    override fun previous(): T {
        this.checkHasPrevious()
        return if (index > this.trieIterator.offset) {
            val tail = this.tail
            setIndex(index - 1)
            // The index is lowered first, so index 33 with offset 32 returns tail[0].
            return tail[index - this.trieIterator.offset]
        } else {
            setIndex(index - 1)
            return this.trieIterator.previous()
        }
    }

}
