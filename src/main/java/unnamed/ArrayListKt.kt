/*
 * Wraps an ArrayList as a stack: add pushes onto the end, removeLast pops from it, and toArray
 * copies the elements bottom to top into a new array.
 */
package unnamed

/**
 * Stack backed by an [ArrayList]; the top is the last element.
 */
@JvmInline
value class ArrayStack<T>(private val backing: ArrayList<T> = ArrayList()) {

    fun clear() {
        backing.clear()
    }

    fun size(): Int = backing.size

    fun isEmpty(): Boolean = backing.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()

    /**
     * On an empty stack the index is -1, so this and removeLast throw.
     */
    fun last(): T = backing[size() - 1]

    operator fun get(index: Int): T = backing[index]

    fun removeLast(): T = backing.removeAt(size() - 1)

    fun add(value: T): Boolean = backing.add(value)

    fun toArray(): Array<Any?> {
        val size = backing.size

        val os = arrayOfNulls<Any>(size)
        for (i in 0 until size) {
            os[i] = backing[i]
        }

        return os
    }
}
