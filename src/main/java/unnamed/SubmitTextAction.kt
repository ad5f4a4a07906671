/*
 * Submits the group's code value and then sets the flag to true; if submit throws, the flag stays
 * unchanged.
 */
package unnamed

private class SubmitTextAction(
    private val submit: (String) -> Unit,
    private val group: MarketGroup2,
    private val flag: MutableStateHolder<Boolean>,
) : () -> Unit {
    override fun invoke() {
        submit.invoke(group.getGroupCodeAsId().value)
        MarketGroupContent.setFlag(flag, true)
    }
}
