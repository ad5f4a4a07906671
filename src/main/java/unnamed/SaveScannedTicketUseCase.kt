/*
 * Saves a scanned ticket through the repository only when both a barcode and a game are present,
 * using 0.0 when the cost is missing. Any exception raised while saving is logged instead of being
 * passed to the caller.
 */
package unnamed

import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import timber.log.Timber

class SaveScannedTicketUseCase(
    private val repository: ScannedTicketRepository,
) {
    suspend operator fun invoke(
        barcode: String?,
        game: TicketGame?,
        status: TicketStatus?,
        cost: Double?,
        dateTime: Long
    ) {
        try {
            // A null barcode or game skips the save without any log; the status may still be null
            // and is passed on as-is.
            barcode?.let {
                game?.let {
                    repository.saveScannedTicket(
                        ticketCode = barcode,
                        gameCode = game,
                        status = status,
                        cost = cost ?: 0.0,
                        claimDate = dateTime
                    )
                }
            }
        } catch (e: Exception) {
            // Uses the class's simple name as the log tag; the caller gets no sign that the save
            // failed.
            Timber.tag(SaveScannedTicketUseCase::class.simpleName.toString()).e(e)
        }
    }
}
