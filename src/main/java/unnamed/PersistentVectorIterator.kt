/*
 * Walks a persistent vector in both directions. Indices below the tail start are read through a
 * TrieIterator over root, and later indices are read from the tail array. The trie iterator's
 * offset is clamped to the tail start, so a cursor that begins inside the tail starts with the
 * trie already exhausted.
 */
package unnamed

internal class PersistentVectorIterator<T>(
    root: Array<Any?>,
    private val tail: Array<T>,
    index: Int,
    size: Int,
    trieHeight: Int
) : AbstractListIterator<T>(index, size) {

    private val trieIterator: TrieIterator<T>

    init {
        val tailStart = size.tailStart()
        trieIterator = TrieIterator(
            buffer = root,
            offset = index.coerceAtMost(tailStart),
            size = tailStart,
            level = trieHeight
        )
    }

    // Elements beyond the trie are read from the tail array.
    override fun next(): T {
        checkHasNext()
        return if (trieIterator.hasNext()) {
            index++
            trieIterator.next()
        } else {
            tail[index++ - trieIterator.size]
        }
    }

    override fun previous(): T {
        checkHasPrevious()
        // An index equal to the trie size still reads from the trie, because previous returns the
        // element just before the cursor.
        return if (index > trieIterator.size) {
            tail[--index - trieIterator.size]
        } else {
            index--
            trieIterator.previous()
        }
    }
}
