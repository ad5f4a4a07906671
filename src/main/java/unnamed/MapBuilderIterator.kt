/*
 * Walks a persistent map builder's trie while letting callers change the builder through the
 * iterator. The iterator stores the builder's modCount and refreshes it after its own setValue and
 * remove, so only changes made elsewhere make next throw ConcurrentModificationException. A write
 * can reshape the trie, so both mutators first note the upcoming key, then apply the change, then
 * rebuild the path from the root down to that key.
 */
package unnamed

import java.util.ConcurrentModificationException

internal open class MapBuilderIterator<K, V, out T>(
    private val builder: PersistentMapBuilder<K, V>,
    path: Array<MapIteratorBase<K, V, T>>,
) : NodeIterator<K, V, T>(builder.node, path), MutableIterator<T> {

    private var modCount: Int
    private var lastKey: K? = null
    /**
     * This is true only between a next and the following remove, so one element cannot be removed
     * twice.
     */
    private var canRemove = false

    init {
        modCount = builder.modCount
    }

    private fun checkForComodification() {
        if (builder.modCount != modCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun checkCanRemove() {
        if (!canRemove) {
            throw IllegalStateException()
        }
    }

    // Rebuilds the iteration path down the trie so that it points at the given key again.
    private fun moveToKey(keyHash: Int, node: TrieNode<*, *>, key: K?, pathIndex: Int) {
        // Each trie level uses 5 hash bits, so level 2 uses shift 10.
        val shift = pathIndex * 5
        // At level 7 the shift is 35, and by then all 32 hash bits are used up.
        if (shift > 30) {
            // Past the maximum depth the node holds colliding entries; scan linearly for the key.
            path[pathIndex].reset(node.buffer(), node.buffer().size, 0)
            while (path[pathIndex].currentKey != key) {
                path[pathIndex].moveNext()
            }
            setPathIndex(pathIndex)
            return
        }

        val bit = 1 shl TrieUtils.indexSegment(keyHash, shift)
        // If the key's hash segment is stored directly in this node, the path stops here;
        // otherwise it descends into the child node.
        if (node.hasEntryAt(bit)) {
            val entryIndex = node.entryIndex(bit)
            path[pathIndex].reset(node.buffer(), node.bufferSize() * 2, entryIndex)
            setPathIndex(pathIndex)
        } else {
            val nodeIndex = node.nodeIndex(bit)
            val child = node.getNode(nodeIndex)
            path[pathIndex].reset(node.buffer(), node.bufferSize() * 2, nodeIndex)
            moveToKey(keyHash, child, key, pathIndex + 1)
        }
    }


    override fun next(): T {
        checkForComodification()
        lastKey = nextKey()
        canRemove = true
        return super.next()
    }

    fun setValue(key: K, newValue: V) {
        // An absent key is ignored, so setValue never inserts a key.
        if (!builder.containsKey(key)) {
            return
        }
        if (hasNext()) {
            val k = nextKey()
            builder[key] = newValue
            moveToKey(k?.hashCode() ?: 0, builder.node, k, 0)
        } else {
            builder[key] = newValue
        }
        modCount = builder.modCount
    }

    override fun remove() {
        checkCanRemove()
        if (hasNext()) {
            val k = nextKey()
            builder.remove(lastKey as K)
            moveToKey(k?.hashCode() ?: 0, builder.node, k, 0)
        } else {
            builder.remove(lastKey as K)
        }
        lastKey = null
        canRemove = false
        modCount = builder.modCount
    }
}
