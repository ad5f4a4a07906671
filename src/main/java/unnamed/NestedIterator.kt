/*
 * Walks a tree depth-first, yielding each element before its children. After an element is
 * returned, a non-empty child iterator is pushed and becomes active, and exhausted iterators are
 * popped back. For example, root [A, B] where A has child a1 yields A, a1, B.
 */
package unnamed

internal class NestedIterator<T>(
    rootIterator: Iterator<T>,
    private val getChildIterator: (T) -> Iterator<T>?
) : Iterator<T> {

    private val iteratorStack = mutableListOf<Iterator<T>>()
    private var activeIterator: Iterator<T>

    init {
        activeIterator = rootIterator
    }

    override fun hasNext() = activeIterator.hasNext()

    override fun next(): T =
        activeIterator.next().also { next ->
            maybeStepIntoNestedCollection(next)
        }

    private fun maybeStepIntoNestedCollection(next: T) {
        val nestedIterator = getChildIterator.invoke(next)
        if (nestedIterator != null && nestedIterator.hasNext()) {
            iteratorStack.add(activeIterator)
            activeIterator = nestedIterator
            return
        }

        // Unwinds several finished levels at once, so hasNext only needs to check the active
        // iterator.
        while (!activeIterator.hasNext() && iteratorStack.isNotEmpty()) {
            activeIterator = iteratorStack.last()
            iteratorStack.removeLast()
        }
    }
}
