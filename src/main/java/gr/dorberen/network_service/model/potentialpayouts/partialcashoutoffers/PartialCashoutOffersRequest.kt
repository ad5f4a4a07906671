/*
 * Carries a full stake, its full cash-out offer and a list of partial stakes, each stored as a
 * nullable string or a nullable list of strings.
 */
package gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PartialCashoutOffersRequest (
    @Json(name = "fullStake")
    val fullStake: String?,
    @Json(name = "fullCashoutOffer")
    val fullCashoutOffer: String?,
    @Json(name = "partialStakes")
    val partialStakes: List<String>?
)
