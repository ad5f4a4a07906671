/*
 * Wraps each kind of decoded LiveServ change in its own subclass, so a when over PayloadModel
 * picks the kind and resolve gives the change, or null.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import unnamed.MessagePayload

/**
 * What a LiveServ push message carries, one kind a change (LiveServResponseMapper parses it from
 * the message's type); resolve() gives the decoded change, null where the message carried none.
 */
sealed class PayloadModel : MessagePayload {
    /**
     * Each wrapper's payload is private and read through resolve; equals and hashCode still
     * include it.
     */
    data class PayloadEventChange(private val payload: EventChange?) : PayloadModel() {
        fun resolve(): EventChange? = payload
    }

    data class PayloadPriceChange(private val payload: PriceChange?) : PayloadModel() {
        fun resolve(): PriceChange? = payload
    }

    data class PayloadHandicapChange(private val payload: HandicapChange?) : PayloadModel() {
        fun resolve(): HandicapChange? = payload
    }

    data class PayloadOutcomeChange(private val payload: OutcomeChange?) : PayloadModel() {
        fun resolve(): OutcomeChange? = payload
    }

    /**
     * Unlike the others, its constructor and resolve are internal to this module.
     */
    data class PayloadMarketChange internal constructor(private val payload: MarketChange?) : PayloadModel() {
        internal fun resolve(): MarketChange? = payload
    }

    data class PayloadEventPeriodChange(private val payload: EventPeriodChange?) : PayloadModel() {
        fun resolve(): EventPeriodChange? = payload
    }

    data class PayloadEventFactChange(private val payload: EventFactChange?) : PayloadModel() {
        fun resolve(): EventFactChange? = payload
    }

    data class PayloadCashoutChange(private val payload: CashoutChange?) : PayloadModel() {
        fun resolve(): CashoutChange? = payload
    }
}
