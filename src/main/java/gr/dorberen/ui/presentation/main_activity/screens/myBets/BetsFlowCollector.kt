/*
 * Forwards every message collected from a live-service flow straight to the view model's
 * bet-update handler.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myBets

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LiveServMessageModel

class BetsFlowCollector(
    private val viewModel: MyBetsViewModel
) : FlowCollector<LiveServMessageModel> {
    override suspend fun emit(value: LiveServMessageModel) {
        viewModel.onBetUpdate(value)
    }
}
