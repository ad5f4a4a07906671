/*
 * Walks a tree of MapNode objects depth-first and yields one T per stored entry. Each stack level
 * holds a MapIteratorBase over one node's buffer. advance() always leaves pathIndex on a level
 * that has a key ready, or clears hasMore. Subclasses read keys and may move pathIndex through the
 * protected accessors.
 */
package unnamed

import java.util.NoSuchElementException

abstract class NodeIterator<K, V, T>(
    node: MapNode<K, V>,
    private val pathStack: Array<MapIteratorBase<K, V, T>>,
) : Iterator<T> {
    // path stack index
    private var pathIndex = 0
    private var hasMore = true

    init {
        // The root level is bounded to entryCount * 2 buffer slots.
        pathStack[0].reset(node.buffer, node.entryCount * 2)
        pathIndex = 0
        // Positioning on the first entry here lets hasNext() answer correctly before any next()
        // call.
        advance()
    }

    private fun ensureHasNext() {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
    }

    private fun advance() {
        if (pathStack[pathIndex].hasNextKey()) {
            return
        }

        // go to the top most stack entry that has more data
        for (index in pathIndex downTo 0) {
            var leafIndex = findLeafIndex(index)

            // When this level has no keys left but still has child nodes, it steps to the next
            // child and searches again.
            if (leafIndex == -1 && pathStack[index].hasNextNode()) {
                pathStack[index].moveToNextNode()
                leafIndex = findLeafIndex(index)
            }

            if (leafIndex != -1) {
                pathIndex = leafIndex
                return
            }

            // go for the next one
            if (index > 0) {
                // Once a level is exhausted, its parent is moved past the child that level was
                // walking.
                pathStack[index - 1].moveToNextNode()
            }

            // nothing left, go for next branch
            pathStack[index].reset(MapNode.EMPTY.buffer, 0)
        }

        // Reached only when every level down to the root has run out.
        hasMore = false
    }

    private fun findLeafIndex(pathIndex: Int): Int {
        if (pathStack[pathIndex].hasNextKey()) {
            return pathIndex
        }

        if (pathStack[pathIndex].hasNextNode()) {
            // push the next node onto the stack
            val childNode = pathStack[pathIndex].currentNode()
            // The child pushed below level 6 is bounded by its whole buffer length, not by twice
            // its entry count.
            if (pathIndex == 6) {
                pathStack[pathIndex + 1].reset(childNode.buffer, childNode.buffer.size)
            } else {
                pathStack[pathIndex + 1].reset(childNode.buffer, childNode.entryCount * 2)
            }
            return findLeafIndex(pathIndex + 1)
        }

        return -1
    }

    protected fun nextKey(): K {
        ensureHasNext()

        return pathStack[pathIndex].currentKey()
    }

    override fun hasNext(): Boolean {
        return hasMore
    }

    protected fun getPath(): Array<MapIteratorBase<K, V, T>> = pathStack

    protected fun setPathIndex(index: Int) {
        pathIndex = index
    }

    override fun next(): T {
        ensureHasNext()
        // The value is read before advance() so the next position is ready for the following
        // hasNext().
        val result = pathStack[pathIndex].next()
        advance()
        return result
    }
}
