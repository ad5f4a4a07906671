/*
 * Passes each retail my-bets UI event straight to the view model's onRetailEvent.
 */
package gr.dorberen.sportsbook.ui.mybets

private class RetailEventHandler(
    private val model: RetailMyBetsViewModel,
) : (RetailMyBetsUiEvent) -> Unit {
    override fun invoke(event: RetailMyBetsUiEvent) {
        model.onRetailEvent(event)
    }
}
