/*
 * Sends the slip to onPresent when its loyaltyId is non-null, otherwise to onAbsent, so even an
 * empty id counts as present.
 */
package unnamed

class ConditionalHeaderAction(
    private val slip: TipsterSlipUiItem,
    private val onPresent: (TipsterSlipUiItem) -> Unit,
    private val onAbsent: (TipsterSlipUiItem) -> Unit
) {
    fun triggerIfPresent() {
        if (slip.loyaltyId != null) {
            onPresent(slip)
        } else {
            onAbsent(slip)
        }
    }
}
