package gr.dorberen.sportsbook.ui.mybets

import kotlinx.coroutines.flow.FlowCollector
import unnamed.BetState

// Forwards each state's flag downstream, treating a missing state as false
class BetStateMapper(
    private val downstream: FlowCollector<Boolean?>,
) : FlowCollector<BetState?> {
    /**
     * Downstream never gets null from here, though its type allows it.
     */
    override suspend fun emit(value: BetState?) {
        downstream.emit(value?.isEnabled ?: false)
    }
}
