/*
 * Maps the barcodes response to LoyaltyMissionBarcodeItem values; a missing list gives an empty
 * one.
 */
package unnamed

import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionBarcodesResponse

class LoyaltyMissionsBarcodesMapper {

    /** Dates arrive in seconds and become milliseconds. */
    fun toBarcodes(response: RemoteMissionBarcodesResponse): List<LoyaltyMissionBarcodeItem> =
        response.barcodes.orEmpty().map {
            // The arguments are positional, so their order must follow the item's constructor.
            LoyaltyMissionBarcodeItem(it.gameId, it.amount, it.settled, it.type, it.barcode, it.date?.toMillis(), it.drawDate?.toMillis())
        }
}
