/*
 * Wraps an outcome callback as a Function1 that passes each selected outcome on unchanged.
 */
package unnamed

internal class OutcomeSelectionAdapter(private val onSelected: (MyBetsOutcomeUiModel) -> Unit) :
    Function1<MyBetsOutcomeUiModel, Unit> {
    override fun invoke(outcome: MyBetsOutcomeUiModel) {
        onSelected(outcome)
    }
}
