package gr.dorberen.ui.presentation.main_activity.screens.betslip

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LiveServMessageModel
import unnamed.LoadState3

/**
 * Collects live-service messages and passes them on to the bet slip only when it holds
 * selections or outcomes and isn't already loading.
 */
internal class BetSlipRefreshCollector(
    private val model: BetSlipViewModel,
) : FlowCollector<LiveServMessageModel> {

    override suspend fun emit(value: LiveServMessageModel) {
        handle(value)
    }

    internal suspend fun handle(liveServMessage: LiveServMessageModel) {
        // Messages are dropped, not queued: a slip with no selections and no outcomes has nothing
        // to refresh.
        if (model.selectionStore.getGroups().isEmpty() && model.selectionStore.getSingleOutcomes().isEmpty()) return
        // A message that arrives while the summary is loading is discarded.
        if (model.betSlipSummary.value == LoadState3.LOADING) return
        model.handleLiveServMessage(liveServMessage)
    }
}
