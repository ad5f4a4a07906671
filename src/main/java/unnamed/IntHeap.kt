package unnamed

/**
 * Binary heap in an ArrayList; the root at index 0 holds the largest value.
 */
typealias IntPriorityQueue = ArrayList<Int>

fun asHeap(list: IntPriorityQueue = IntPriorityQueue()): IntPriorityQueue {
    return list
}

fun IntPriorityQueue.offer(value: Int) {
    // Skips a value equal to the root or the last element; other duplicates can still enter.
    if (isNotEmpty() && (this[0] == value || this.last() == value)) return
    // Add a new leaf
    var i = size
    this.add(value)

    // Traverse up to the root (heapify)
    while (i > 0) {
        // Parent index (i + 1) / 2 - 1, e.g. i = 4 gives 1.
        val p = (i + 1).ushr(1) - 1
        val e = this[p]
        if (value <= e) break
        this[i] = e
        i = p
    }
    this[i] = value
}

fun IntPriorityQueue.peekMin(): Int {
    return this.first()
}

fun IntPriorityQueue.poll(): Int {
    val size = this.size
    // Throws on an empty heap; every copy of the root value is removed but returned once.
    val ret = this[0]

    // Pop every copy of the top value
    while (isNotEmpty() && this[0] == ret) {
        // Move the last item to the root instead of shifting the whole list
        this[0] = this.last()
        this.removeAt(this.size - 1)

        // heapify
        val newSize = this.size
        var i = 0
        val half = newSize ushr 1 // loop while a non-leaf
        while (i < half) {
            val value = this[i]
            // Children of i are 2i + 1 and 2i + 2, e.g. i = 1 gives 3 and 4.
            val r = (i + 1) * 2 // right index
            val l = r - 1 // left index
            val left = this[l]
            if (r < newSize) {
                val right = this[r]
                if (right > left) {
                    if (right > value) {
                        this[i] = right
                        this[r] = value
                        i = r
                        continue
                    }
                    break
                }
            }
            if (left <= value) break
            this[i] = left
            this[l] = value
            i = l
        }
    }
    return ret
}
