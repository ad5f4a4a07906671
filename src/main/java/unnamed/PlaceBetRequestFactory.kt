package unnamed

import gr.dorberen.store.data.betting.model.PromotionInfo
import gr.dorberen.store.data.fireblaze.model.PlaceFireblazeBetRequest
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions

/**
 * Builds [PlaceFireblazeBetRequest] instances.
 *
 * @param placeBetPromotionInfoConverter Turns [PlaceBetOptions] into the [PromotionInfo]
 *   sent with the request.
 */
class PlaceBetRequestFactory(
    private val placeBetPromotionInfoConverter: PlaceBetPromotionInfoConverter
) {

    /**
     * Builds a [PlaceFireblazeBetRequest] from the provided bet details.
     *
     * @param iSecure Optional list of ids. An empty list is used if `null` is provided.
     * @param wager The wager to place.
     * @param retailerId The id of the retailer.
     * @param options Options used to build [PromotionInfo] for the bet.
     * @return The constructed [PlaceFireblazeBetRequest].
     */
    fun buildPlaceBetRequest(
        iSecure: List<Long>?,
        wager: BetSlip,
        retailerId: Int,
        options: PlaceBetOptions?
    ): PlaceFireblazeBetRequest {
        // isecure is never null because a null iSecure becomes an empty list. options goes to the
        // converter even when null, so the converter sets the promotion info in that case.
        return PlaceFireblazeBetRequest(
            retailerId = retailerId,
            isecure = iSecure.orEmpty(),
            wager = wager,
            promotionInfo = placeBetPromotionInfoConverter.convert(options)
        )
    }
}
