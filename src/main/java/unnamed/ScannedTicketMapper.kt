/*
 * Converts between scanned-ticket database entities and domain ScannedTicket objects, building
 * entities from given fields and mapping stored ones back one to one.
 */
package unnamed

import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import gr.dorberen.store.framework.db.entity.ticket.ScannedTicketEntity

class ScannedTicketMapper {

    fun createEntity(
        barcode: String,
        game: TicketGame,
        status: TicketStatus?,
        cost: Double,
        date: Long
    ): ScannedTicketEntity {
        return ScannedTicketEntity(
            barcode = barcode,
            game = game,
            cost = cost,
            date = date,
            status = status
        )
    }

    fun toScannedTickets(scannedTicketEntityList: List<ScannedTicketEntity>): List<ScannedTicket> {
        // Each entity's id is turned into a string, the other fields are copied across with status
        // kept even when null, and an empty list gives an empty list.
        return scannedTicketEntityList.map { entity ->
            ScannedTicket(
                id = entity.id.toString(),
                game = entity.game,
                cost = entity.cost,
                barcode = entity.barcode,
                status = entity.status,
                date = entity.date
            )
        }
    }

}
