/*
 * Turns a boolean callback into a write to the held flag through MarketGroupContent.setFlag.
 */
package unnamed

private class BooleanStateSetter(
    private val flag: MutableStateHolder<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        MarketGroupContent.setFlag(flag, value)
    }
}
