/*
 * Disposes a group of child entries together: each child's disposable is first removed from the
 * shared abandoning set, then disposed, while remembering and abandoning do nothing.
 */
package unnamed

internal class DisposableGroup(
    private val abandoning: MutableSet<Disposable>
) : Disposable {
    val children = EditCommandList<ChildEntry>(arrayOfNulls(16), 0)

    override fun onRemembered() {
    }

    override fun onAbandoned() {
    }

    override fun dispose() {
        val c = children.content
        repeat(children.size) { index ->
            val disposable = (c[index] as ChildEntry).disposable
            abandoning.remove(disposable)
            disposable.dispose()
        }
    }
}
