/*
 * Passes each key to the action together with the group captured at construction.
 */
package unnamed

private class ForwardValueAction2(
    private val action: (CorrectScoreKey, MarketGroup2) -> Unit,
    private val group: MarketGroup2,
) : (CorrectScoreKey) -> Unit {
    override fun invoke(it: CorrectScoreKey) {
        action.invoke(it, group)
    }
}
