/*
 * Carries one non-nullable barcode string, serialized under the JSON key barcode.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScannedBetSlipApiRequest(
    @Json(name = "barcode")
    val barcode: String
)
