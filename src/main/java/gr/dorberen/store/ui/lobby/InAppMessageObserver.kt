/*
 * Passes each nullable activity name emitted by a LiveData to the lobby view model's
 * showInAppMessage, so null values reach the model too.
 */
package gr.dorberen.store.ui.lobby

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class InAppMessageObserver(
    private val model: LobbyViewModel,
) : Observer<String?>,
    FunctionAdapter {
    /**
     * Equality and hashing below rest on this bound method reference.
     */
    public override val functionDelegate: Function<*>
        get() = model::showInAppMessage

    public override fun onChanged(p0: String?): Unit = onInAppMessage(p0)

    public fun onInAppMessage(activityName: String?) {
        model.showInAppMessage(activityName)
    }

    /**
     * Adapters built around the same model's showInAppMessage compare equal.
     */
    public override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    public override fun hashCode(): Int = functionDelegate.hashCode()
}
