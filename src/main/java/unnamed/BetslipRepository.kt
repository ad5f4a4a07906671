/*
 * Exposes a StateFlow of the latest betslip link result, and publishes new ones.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

interface BetslipRepository {
    fun observeBetslip(): StateFlow<ApiResult<LinkResult>?>
    fun publish(betslip: ApiResult<LinkResult>)
}
