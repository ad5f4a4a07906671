/*
 * Sends the group's code value to submit before setting the flag, so the flag changes only after a
 * submit that does not throw.
 */
package unnamed

private class SubmitTextAction2(
    private val submit: (String) -> Unit,
    private val group: MarketGroup2,
    private val flag: MutableStateHolder<Boolean>,
) : () -> Unit {
    override fun invoke() {
        submit.invoke(group.getGroupCodeAsId().value)
        MarketGroupContent.setFlag(flag, true)
    }
}
