/*
 * Holds a nullable string-to-string map, read from the JSON key partialStakeOffersMap into
 * partialCashoutOffers, plus a nullable full cash-out offer, on top of ApiResponse2.
 */
package gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class PartialCashoutOffersResponse (
    @Json(name = "partialStakeOffersMap")
    val partialCashoutOffers: Map<String, String>?,
    @Json(name = "fullCashoutOffer")
    val fullCashoutOffer: String?
) : ApiResponse2()
