/*
 * Wraps a Refreshable as a Focusable that counts as focused while its host is active;
 * refreshAction refreshes only focused holders.
 */
package unnamed

class ObserverNodeHolder(val observerNode: Refreshable) : Focusable {

    override val isFocused: Boolean
        get() = observerNode.host().isActive()

    companion object {

        val refreshAction: (ObserverNodeHolder) -> Unit = {
            if (it.isFocused)
                it.observerNode.refresh()
        }
    }
}
