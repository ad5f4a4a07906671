/*
 * Request body that carries a single mutable barcode under the JSON key barcode.
 */
package gr.dorberen.sportsbook.data.promotions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionsApiRequest(
    @Json(name = "barcode")
    var barcode: String
)
