/*
 * Declares how live-update message strings become LiveServMessageModel values and how those
 * messages are applied to a bet slip, cash-out bets and accumulator selections. It also declares
 * how request strings are built for event lists and cash-out subscriptions on a given
 * SubscriptionChannel.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

interface BetMessageHandler {

    fun parseMessage(message: String): LiveServMessageModel

    fun getBetSlipBets(
        message: LiveServMessageModel,
        betSlip: BetSlipModel,
    ): UpdateResult<BetSlipModel>

    fun getCashoutBets(
        message: LiveServMessageModel,
        cashoutBets: List<MyBetsModel>,
    ): UpdateResult<MyBetsModel>

    fun updateAccaSelections(
        message: LiveServMessageModel,
        matchAccaSelections: List<EventOutcome>,
        betBuildMatchAcca: (Boolean) -> Unit,
    ): List<EventOutcome>

    fun buildEventsRequest(
        events: List<String>,
        messageType: SubscriptionChannel,
    ): String

    fun buildSubscriptionRequest(
        subscriptionModel: CashoutSubscriptionModel,
        messageType: SubscriptionChannel,
    ): String

    fun toRequest(message: LiveServMessageModel): EventChangeSink
}
