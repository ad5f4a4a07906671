package unnamed

import android.view.View
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

/**
 * Creates, registers and unregisters [OnBackInvokedCallback]s that forward back invocations
 * to a dismiss handler.
 */
internal object BackHandler {

    /**
     * Builds a callback that invokes [onDismissRequest], if any, when back is invoked.
     */
    fun createBackCallback(onDismissRequest: (() -> Unit)?): OnBackInvokedCallback =
        OnBackInvokedCallback { invokeDismiss(onDismissRequest) }

    /**
     * A null handler makes the callback do nothing when back is invoked.
     */
    private fun invokeDismiss(onDismissRequest: (() -> Unit)?) {
        onDismissRequest?.invoke()
    }
    /**
     * Registers [backCallback] at overlay priority on the dispatcher found for [view]. No-op if the
     * callback isn't an `OnBackInvokedCallback` or no dispatcher is found.
     */
    fun registerBackCallback(view: View, backCallback: Any?) {
        // Any value that isn't an OnBackInvokedCallback, including null, returns without
        // registering.
        val callback = backCallback as? OnBackInvokedCallback ?: return
        // Overlay priority puts this callback ahead of default-priority callbacks.
        view.findOnBackInvokedDispatcher()?.registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback,
        )
    }
    /**
     * Unregisters [backCallback] from the dispatcher found for [view].
     */
    fun unregisterBackCallback(view: View, backCallback: Any?) {
        val callback = backCallback as? OnBackInvokedCallback ?: return
        // Pass the same instance that was registered; any other callback leaves the dispatcher
        // unchanged.
        view.findOnBackInvokedDispatcher()?.unregisterOnBackInvokedCallback(callback)
    }
}
