/*
 * Turns scanned tickets into UI items for a list. toUiTickets maps each ticket in order. It
 * formats the cost through formatAmount, converts the game and status enums through the two
 * private when-mappings, and formats the date. Unknown or null enum values fall back to fixed
 * defaults instead of failing.
 */
package unnamed

import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import gr.dorberen.store.ui.findsuccess.model.TicketUiGame
import gr.dorberen.store.ui.scannedtickets.model.ScannedTicketUiStatus

class TicketUiMapper {

    private fun formatAmount(amount: Double?): String {
        // A null amount becomes an empty string rather than a formatted zero.
        if (amount == null) return ""
        // The amount is divided by 100 before formatting, so 250.0 is formatted as 2.5.
        return (amount / 100).formatAmountWithEuro()
    }

    /**
     * Most games map one-to-one by name.
     */
    private fun toUiGame(game: TicketGame?): TicketUiGame = when (game) {
        TicketGame.PASSIVE -> TicketUiGame.PASSIVE
        TicketGame.PROPO_GOAL -> TicketUiGame.PROPO_GOAL
        TicketGame.SUPER3 -> TicketUiGame.SUPER3
        TicketGame.EXTRA5 -> TicketUiGame.EXTRA5
        TicketGame.HORSERACES -> TicketUiGame.HORSERACES
        TicketGame.PROTO -> TicketUiGame.PROTO
        TicketGame.VIRTUAL_STOIXIMA -> TicketUiGame.VIRTUAL_STOIXIMA
        TicketGame.KINO -> TicketUiGame.KINO
        TicketGame.STOIXIMA -> TicketUiGame.STOIXIMA
        TicketGame.LOTTO -> TicketUiGame.LOTTO
        TicketGame.SCRATCH -> TicketUiGame.SCRATCH
        TicketGame.PASSIVE_ETHNIKO -> TicketUiGame.PASSIVE_ETHNIKO
        TicketGame.PASSIVE_KRATIKO -> TicketUiGame.PASSIVE_KRATIKO
        TicketGame.PASSIVE_LAIKO -> TicketUiGame.PASSIVE_LAIKO
        TicketGame.TZOKER -> TicketUiGame.TZOKER
        TicketGame.EUROJACKPOT -> TicketUiGame.EUROJACKPOT
        // The four PROPO variants all collapse into the single PROPO UI game.
        TicketGame.PROPO,
        TicketGame.PROPO_SUNDAY,
        TicketGame.PROPO_SATURDAY,
        TicketGame.PROPO_WEDNESDAY -> TicketUiGame.PROPO

        TicketGame.FIREBLAZE -> TicketUiGame.FIREBLAZE
        TicketGame.POWERSPIN -> TicketUiGame.POWERSPIN

        else -> TicketUiGame.ERROR
    }

    /**
     * Each listed status maps to the UI status of the same name.
     */
    private fun toUiStatus(status: TicketStatus?): ScannedTicketUiStatus = when (status) {
        TicketStatus.OPEN -> ScannedTicketUiStatus.OPEN
        TicketStatus.WON -> ScannedTicketUiStatus.WON
        TicketStatus.LOST -> ScannedTicketUiStatus.LOST
        TicketStatus.CANCELLED -> ScannedTicketUiStatus.CANCELLED
        TicketStatus.ALREADY_PAID -> ScannedTicketUiStatus.ALREADY_PAID
        TicketStatus.WON_AND_OPEN -> ScannedTicketUiStatus.WON_AND_OPEN
        TicketStatus.LOST_AND_OPEN -> ScannedTicketUiStatus.LOST_AND_OPEN
        TicketStatus.CASHOUT_AND_NOT_CLAIMED -> ScannedTicketUiStatus.CASHOUT_AND_NOT_CLAIMED
        TicketStatus.CASHOUT_AND_CLAIMED -> ScannedTicketUiStatus.CASHOUT_AND_CLAIMED
        TicketStatus.WON_NON_MONETARY_PRIZE -> ScannedTicketUiStatus.WON_NON_MONETARY_PRIZE
        TicketStatus.INVALID -> ScannedTicketUiStatus.INVALID
        TicketStatus.VOID_EVENTS -> ScannedTicketUiStatus.VOID_EVENTS
        TicketStatus.BLOCKED -> ScannedTicketUiStatus.BLOCKED
        TicketStatus.WAITING -> ScannedTicketUiStatus.WAITING
        TicketStatus.DECLINED -> ScannedTicketUiStatus.DECLINED
        TicketStatus.MANUAL -> ScannedTicketUiStatus.MANUAL
        TicketStatus.BGT_EXPIRED -> ScannedTicketUiStatus.BGT_EXPIRED
        TicketStatus.BGT_GENERIC_ERROR -> ScannedTicketUiStatus.BGT_GENERIC_ERROR
        TicketStatus.ILOT_HL_EXPIRED -> ScannedTicketUiStatus.ILOT_HL_EXPIRED
        TicketStatus.ILOT_HL_GENERIC_ERROR -> ScannedTicketUiStatus.ILOT_HL_GENERIC_ERROR
        TicketStatus.ILOT_NUMERICS_GENERIC_ERROR -> ScannedTicketUiStatus.ILOT_NUMERICS_GENERIC_ERROR
        TicketStatus.GENERIC_ERROR -> ScannedTicketUiStatus.GENERIC_ERROR
        TicketStatus.ERROR_1504 -> ScannedTicketUiStatus.ERROR_1504
        else -> ScannedTicketUiStatus.POLLING
    }

    /**
     * Keeps the input order, and an empty list gives an empty list; the barcode is copied across
     * as it is.
     */
    fun toUiTickets(tickets: List<ScannedTicket>): List<SavedTicketUiItem> = tickets.map { t ->
        SavedTicketUiItem(
            barcode = t.barcode,
            cost = formatAmount(t.cost),
            game = toUiGame(t.game),
            status = toUiStatus(t.status),
            date = t.date.formatMillis(),
        )
    }
}
