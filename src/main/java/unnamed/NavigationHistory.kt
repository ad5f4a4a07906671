/*
 * Keeps a current node over a stack of earlier ones: h pushes the current node before moving, k
 * pops back, and clear returns to root before onReset.
 */
package unnamed

abstract class NavigationHistory<T>(val root: T) : um<T> {
    private val history = mutableListOf<T>()
    private var current = root

    override fun a(): T = current

    final override fun clear() {
        history.clear()
        setCurrentNode(root)
        onReset()
    }

    override fun h(node: T) {
        history.add(a())
        setCurrentNode(node)
    }

    override fun k() {
        // Throws on an empty history, since removeLast needs an element.
        setCurrentNode(history.removeLast())
    }

    protected abstract fun onReset()

    protected open fun setCurrentNode(value: T) {
        current = value
    }
}
