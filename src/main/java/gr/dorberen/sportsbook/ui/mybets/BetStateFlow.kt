/*
 * Exposes a flow of bet states as a cold flow of flags, where a missing state is read as false.
 */
package gr.dorberen.sportsbook.ui.mybets

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BetState

class BetStateFlow(
    private val upstream: Flow<BetState?>,
) : Flow<Boolean?> {
    override suspend fun collect(
        collector: FlowCollector<Boolean?>,
    ) {
        upstream.collect(BetStateMapper(collector))
    }
}
