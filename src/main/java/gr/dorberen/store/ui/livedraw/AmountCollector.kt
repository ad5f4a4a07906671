/*
 * Forwards every Double emitted by the collected flow to the view model as the last claim amount.
 */
package gr.dorberen.store.ui.livedraw

import kotlinx.coroutines.flow.FlowCollector

internal class AmountCollector(
    private val viewModel: KinoLiveDrawViewModel,
) : FlowCollector<Double> {
    override suspend fun emit(value: Double) = handleAmount(value)

    private suspend fun handleAmount(d: Double) {
        viewModel.setLastClaimAmount(d)
    }
}
