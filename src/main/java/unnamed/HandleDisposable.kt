/*
 * Task that always reports itself inactive and releases its handle when cancelled.
 */
package unnamed

/**
 * Disposes [handle] in [onCancelled].
 */
private class HandleDisposable(private val handle: Disposable) : JobBackedTask() {

    override val isActive: Boolean
        get() = false

    override fun onCancelled(cause: Throwable) {
        handle.dispose()
    }
}
