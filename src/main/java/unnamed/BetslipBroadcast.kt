/*
 * Publishes betslip results into a holder and exposes the holder's state flow to observers.
 */
package unnamed

class BetslipBroadcast (
    private val broadcast: BetslipHolder
) : BetslipRepository {
    override fun publish(betslip: ApiResult2<NqResult>) {
        broadcast.setBetslip(betslip)
    }

    override fun observeBetslip(): StateFlow<ApiResult2<NqResult>?> = broadcast.state
}
