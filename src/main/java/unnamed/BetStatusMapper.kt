/*
 * Maps a bet's stored Kino parity to a parity ball item, and its BetStatusType to a ticket badge.
 * The Wager and KinoBet overloads read only their parity and share one private mapping, so both
 * sources show the same item.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoParityType

/** Turns a bet's stored parity and status into what its bet area shows. */
object BetStatusMapper {

    fun toKinoBallItem(wager: Wager): KinoBallItem? = toKinoBallItem(wager.parity)

    fun toKinoBallItem(kinoBet: KinoBet): KinoBallItem? = toKinoBallItem(kinoBet.parity)

    /**
     * A bet with no parity gets no ball item, and the caller shows none.
     */
    private fun toKinoBallItem(parity: KinoParityType?): KinoBallItem? = when (parity) {
        KinoParityType.ODDS -> OddParity()
        KinoParityType.EVENS -> EvenParity()
        KinoParityType.DRAW -> NotParity()
        null -> null
    }

    /** Statuses that show no badge (none, not issued here, store states) give null. */
    fun toTicketStatus(status: BetStatusType?): TicketStatus2? = when (status) {
        // All four winning variants share one WINNING badge, whatever claim or payment step they
        // need.
        BetStatusType.WINNING, BetStatusType.WINNING_NEEDS_AUTH, BetStatusType.WINNING_NEEDS_CLAIM,
        BetStatusType.WINNING_CANNOT_PAY -> TicketStatus2.WINNING
        BetStatusType.CLAIMED, BetStatusType.CLAIMED_PAID -> TicketStatus2.CLAIMED
        BetStatusType.PAID -> TicketStatus2.PAID
        BetStatusType.LOST -> TicketStatus2.LOST
        BetStatusType.CANCELED -> TicketStatus2.CANCELED
        BetStatusType.EXPIRED -> TicketStatus2.EXPIRED
        // Every still-pending state, including waiting for numbers or results, shows as OPEN.
        BetStatusType.PENDING, BetStatusType.PENDING_WINNING_NUMBERS, BetStatusType.PENDING_RESULTS -> TicketStatus2.OPEN
        else -> null
    }
}
