/*
 * Holds one bet's entry in a taxation response, with document id, payout amount and warnings;
 * every field is nullable.
 */
package gr.dorberen.network_service.model.potentialpayouts.taxation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxationBet(
    @Json(name = "documentId")
    val documentId: String?,
    @Json(name = "potentialPayoutAmount")
    val potentialPayoutAmount: PotentialPayoutAmount?,
    @Json(name = "warnings")
    val warnings: List<String>?
)
