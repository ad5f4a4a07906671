/*
 * Implements a mutable iterator over a hash-trie map builder. next records the key it returns;
 * remove and setValue change the builder and then rebuild the iterator path to the key that was
 * current, so iteration resumes there. It keeps a copy of the builder's modCount and throws
 * ConcurrentModificationException if anything else changes the builder; each next allows at most
 * one remove.
 */
package unnamed

import java.util.ConcurrentModificationException

open class PersistentMapIterator<K, V, T>(
    private val builder: PersistentHashMapBuilder<K, V>,
    path: Array<TrieNodeIterator<K, V, T>>,
) : PersistentMapBaseIterator<K, V, T>(builder.root, path), MutableIterator<T> {
    private var lastKey: K? = null
    private var canRemove = false
    private var modCount = builder.modCount

    private fun checkModCount() {
        if (builder.modCount != modCount) throw ConcurrentModificationException()
    }

    private fun checkCanRemove() {
        if (!canRemove) throw IllegalStateException()
    }

    /**
     * Only repositions the path and removes nothing: it walks down the trie five hash bits per
     * level. At pathIndex 7 the shift is 35, which is past 30, so that node is scanned entry by
     * entry.
     */
    private fun removeFromNode(keyHash: Int, node: TrieNode<*, *>, key: K, pathIndex: Int) {
        val bitShift = pathIndex * 5
        if (bitShift > 30) {
            // past the last hash segment: scan the node's entries for the key
            path[pathIndex].setValues(
                node.buffer,
                node.buffer.size,
                0
            )
            // This scan assumes the key is present in the node.
            while (path[pathIndex].key() != key) path[pathIndex].moveToNext()
            setPathLast(pathIndex)
            return
        }
        // If the segment's bit marks an entry, the path stops at that entry; otherwise it descends
        // into the matching child.
        val mask = 1 shl hashSegment(keyHash, bitShift)
        if (node.hasEntryAt(mask)) {
            val entryIndex = node.entryIndex(mask)
            path[pathIndex].setValues(
                node.buffer,
                node.entryCount * 2,
                entryIndex
            )
            setPathLast(pathIndex)
            return
        }

        val nodeIndex = node.nodeIndex(mask)
        val childNode = node.nodeAt(nodeIndex)
        path[pathIndex].setValues(node.buffer, node.entryCount * 2, nodeIndex)

        removeFromNode(keyHash, childNode, key, pathIndex + 1)
    }


    override fun next(): T {
        checkModCount()
        lastKey = currentKey()
        canRemove = true
        return super.next()
    }

    fun setValue(key: K, newValue: V) {
        if (!builder.containsKey(key)) return
        // A current key exists, and the write may move that key within the trie.
        if (hasNext()) {
            // current key
            val lastKey = currentKey()

            // put new key and value
            builder[key] = newValue

            // rebuild the path to the current key
            val lastKeyHash = lastKey?.hashCode() ?: 0
            // A null key hashes to 0 here.
            removeFromNode(lastKeyHash, builder.root, lastKey, 0)
        } else {
            builder[key] = newValue
        }
        // Re-syncs the count so this iterator's own write does not trigger the
        // concurrent-modification check.
        modCount = builder.modCount
    }

    override fun remove() {
        checkCanRemove()
        if (hasNext()) {
            // current key
            val lastKey = currentKey()
            // remove the last returned key from the map
            builder.remove(this.lastKey)
            // rebuild the path to the current key
            val lastKeyHash = lastKey?.hashCode() ?: 0
            removeFromNode(lastKeyHash, builder.root, lastKey, 0)
        } else {
            // No next key remains, so there is no position to rebuild.
            builder.remove(lastKey)
        }
        lastKey = null
        canRemove = false
        modCount = builder.modCount
    }
}
