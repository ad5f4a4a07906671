/*
 * Base class for back-navigation handlers. Subclasses implement handleOnBackPressed and may
 * override the start, progress and cancel hooks. The class keeps an enabled flag that reports
 * changes, plus Cancellables that are cancelled together.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

abstract class BackPressCallback(enabled: Boolean) {
    /**
     * Iteration reads a snapshot, so a Cancellable may be removed while cancelAll runs.
     */
    private val cancellables = CopyOnWriteArrayList<Cancellable>()

    /**
     * Whether this callback currently should receive back events.
     */
    var isEnabled: Boolean = enabled
        set(value) {
            // The listener runs on every assignment, even when the value is unchanged.
            field = value
            // Notify the listener that the enabled state changed
            enabledChangedCallback?.invoke()
        }

    var enabledChangedCallback: (() -> Unit)? = null

    fun addCancellable(cancellable: Cancellable) {
        cancellables += cancellable
    }

    open fun onBackCancelled() {}

    abstract fun handleOnBackPressed()

    open fun handleOnBackStarted(backEvent: BackEvent) {}

    open fun handleOnBackProgressed(backEvent: BackEvent) {}

    fun cancelAll() {
        cancellables.forEach(Cancellable::cancel)
    }

    fun removeCancellable(cancellable: Cancellable) {
        cancellables -= cancellable
    }
}
