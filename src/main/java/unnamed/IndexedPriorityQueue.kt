/*
 * A binary min-heap stored in an array. Each node records its owning heap and its array index, so
 * it can be removed from the middle without a search. poll, remove and peekSync lock on the queue,
 * while add, peek and removeAt take no lock themselves.
 */
package unnamed

internal open class IndexedPriorityQueue<T> where T : IndexedItem, T : Comparable<T> {
    /**
     * Allocated lazily. Slots at index size and above are always null.
     */
    private var nodes: Array<T?>? = null

    /**
     * First use allocates 4 slots, and a full array is copied at twice its size, e.g. 4 becomes 8
     * when the fifth node is added.
     */
    private fun ensureCapacity(): Array<T?> {
        val nodes = this.nodes
        if (nodes == null) {
            return (arrayOfNulls<IndexedItem>(4) as Array<T?>).also { this.nodes = it }
        }
        if (size >= nodes.size) {
            return nodes.copyOf(size * 2).also { this.nodes = it }
        }
        return nodes
    }

    @Volatile
    private var size = 0

    /**
     * Swaps a node with its smaller child, found at 2i+1 or 2i+2, until neither child is smaller.
     */
    private fun siftDown(start: Int) {
        var index = start
        while (true) {
            var low = 2 * index + 1
            if (low >= size) break
            var child = low
            if (low + 1 < size && nodes!![low + 1]!! < nodes!![child]!!) child = low + 1

            if (nodes!![index]!! > nodes!![child]!!) {
                swap(index, child)
                index = child
            } else {
                break
            }
        }
    }

    /**
     * Swaps a node with its parent at (i-1)/2 while the parent is greater, e.g. index 5 is
     * compared with index 2, then with index 0.
     */
    private fun siftUp(start: Int) {
        var i = start
        while (i > 0 && nodes!![(i - 1) / 2]!! > nodes!![i]!!) {
            swap(i, (i - 1) / 2)
            i = (i - 1) / 2
        }
    }

    /**
     * Rewrites both index fields so that each node's index keeps matching its slot.
     */
    private fun swap(i: Int, j: Int) {
        val ii = nodes!![i]!!
        nodes!![i] = nodes!![j]!!
        nodes!![j] = ii
        nodes!![i]!!.index = i
        nodes!![j]!!.index = j
    }

    fun add(node: T) {
        node.heap = this
        this.ensureCapacity()[size] = node
        node.index = size
        size++
        siftUp(size - 1)
    }

    fun peek(): T? = nodes?.get(0)

    fun size(): Int = size

    fun isEmpty(): Boolean = size == 0

    fun peekSync(): T? = synchronized(this) { peek() }

    fun remove(node: T): Boolean = synchronized(this) {
        // A node whose heap is null is not queued, so false is returned.
        if (node.heap === null) return false
        removeAt(node.index)
        return true
    }

    /**
     * Moves the last node into the vacated slot, then sifts it up if it is smaller than its
     * parent, or down otherwise. The removed node is then detached, with heap set to null and
     * index to -1.
     */
    fun removeAt(index: Int): T {
        size--
        if (index < size) {
            swap(index, size)
            val i = index
            val j = (index - 1) / 2
            if (i > 0 && nodes!![index]!! < nodes!![j]!!) {
                swap(index, j)
                siftUp(j)
            } else {
                siftDown(index)
            }
        }
        val x = nodes!![size]!!
        x.heap = null
        x.index = -1
        nodes!![size] = null
        return x
    }

    /**
     * Returns the smallest node, or null when the queue is empty.
     */
    fun poll(): T? = synchronized(this) {
        return if (size > 0) removeAt(0) else null
    }
}
