/*
 * Forwards every String emitted by the collected flow to the view model as the last result.
 */
package gr.dorberen.store.ui.livedraw

import kotlinx.coroutines.flow.FlowCollector

internal class TextCollector(
    private val viewModel: KinoLiveDrawViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) = handleText(value)

    private suspend fun handleText(s: String) {
        viewModel.setLastResult(s)
    }
}
