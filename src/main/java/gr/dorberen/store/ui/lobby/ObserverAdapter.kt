/*
 * Wraps a lambda as a LiveData observer and passes each value, including null, straight to it.
 */
package gr.dorberen.store.ui.lobby

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>,
    FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(p0: Any?) {
        function(p0)
    }

    /**
     * Two adapters are equal only when they wrap the same function object, so separately created
     * lambdas compare unequal.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
