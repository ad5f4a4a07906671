/*
 * Relays each Boolean that a LiveData emits to the dashboard view model's handleOpenApp, which
 * receives both true and false.
 */
package gr.dorberen.store.ui.lobby

import androidx.lifecycle.Observer
import gr.dorberen.store.ui.DashboardGeneralViewModel
import kotlin.jvm.internal.FunctionAdapter

internal class OpenAppObserver(
    private val model: DashboardGeneralViewModel,
) : Observer<Boolean>,
    FunctionAdapter {
    /**
     * This bound reference to handleOpenApp is the identity used by equals and hashCode.
     */
    public override val functionDelegate: Function<*>
        get() = model::handleOpenApp

    public override fun onChanged(p0: Boolean): Unit = onOpenAppChanged(p0)

    public fun onOpenAppChanged(p0: Boolean) {
        model.handleOpenApp(p0)
    }

    /**
     * Observers wrapping the same model's handleOpenApp compare equal.
     */
    public override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    public override fun hashCode(): Int = functionDelegate.hashCode()
}
