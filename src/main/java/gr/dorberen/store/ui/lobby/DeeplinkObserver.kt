/*
 * Forwards each deeplink string that a LiveData emits to the inbox view model's
 * handleDeeplinkFromAppLink.
 */
package gr.dorberen.store.ui.lobby

import androidx.lifecycle.Observer
import gr.dorberen.store.ui.inbox.InboxViewModel
import kotlin.jvm.internal.FunctionAdapter

internal class DeeplinkObserver(
    private val model: InboxViewModel,
) : Observer<String>,
    FunctionAdapter {
    /**
     * This is a bound reference to the wrapped model's method, and equality and hashing are both
     * based on it.
     */
    public override val functionDelegate: Function<*>
        get() = model::handleDeeplinkFromAppLink

    public override fun onChanged(p0: String): Unit = onDeeplink(p0)

    public fun onDeeplink(deeplink: String) {
        model.handleDeeplinkFromAppLink(deeplink)
    }

    /**
     * Two adapters wrapping the same model's method compare equal and hash alike, so they count as
     * the same observer.
     */
    public override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    public override fun hashCode(): Int = functionDelegate.hashCode()
}
