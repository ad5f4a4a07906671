/*
 * Wraps a no-argument callback as a Function0 that calls it and returns Unit.
 */
package unnamed

internal class InvokeCallbackAdapter(private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
