/*
 * Wraps a click lambda so it can be passed wherever a `() -> Unit` is expected.
 */
package unnamed

class ClickActionWrapper(private val onClick: () -> Unit) : () -> Unit {

    private fun invokeClick() {
        onClick()
    }

    override fun invoke() {
        invokeClick()
    }
}
