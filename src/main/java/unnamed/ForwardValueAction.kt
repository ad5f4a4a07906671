/*
 * Binds a fixed group to a two-argument action and forwards each received key together with it.
 */
package unnamed

private class ForwardValueAction(
    private val action: (CorrectScoreKey, MarketGroup2) -> Unit,
    private val group: MarketGroup2,
) : (CorrectScoreKey) -> Unit {
    override fun invoke(it: CorrectScoreKey) {
        action.invoke(it, group)
    }
}
