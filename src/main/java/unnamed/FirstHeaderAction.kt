/*
 * Binds one slip to a callback; trigger() passes that slip on.
 */
package unnamed

class FirstHeaderAction(
    private val callback: (TipsterSlipUiItem) -> Unit,
    private val slip: TipsterSlipUiItem
) {
    fun trigger() {
        callback(slip)
    }
}
