/*
 * Collects link results and asks the view model to reload open bets with defaults only when a
 * non-null result arrives.
 */
package gr.dorberen.sportsbook.ui.mybets

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult2
import unnamed.LinkResult

private class BetStateCollector(
    private val model: RetailMyBetsViewModel,
) : FlowCollector<ApiResult2<out LinkResult>?> {
    override suspend fun emit(value: ApiResult2<out LinkResult>?) {
        if (value != null) {
            model.fetchOpenBetsWithDefaults()
        }
    }
}
