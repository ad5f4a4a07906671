/*
 * Holds one saved ticket's display fields, with cost and date already formatted as strings.
 */
package unnamed

import gr.dorberen.store.ui.findsuccess.model.TicketUiGame
import gr.dorberen.store.ui.scannedtickets.model.ScannedTicketUiStatus

data class SavedTicketUiItem(
    val barcode: String,
    val cost: String,
    val game: TicketUiGame,
    val status: ScannedTicketUiStatus,
    val date: String
)
