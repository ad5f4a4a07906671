/*
 * Request body with four required string fields, each bound to the JSON key of the same name; the
 * JsonClass annotation tells Moshi to use a dedicated adapter for it.
 */
package gr.dorberen.network_service.model.common_voucher

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonVoucherStatusApiRequest (
        @Json(name = "status") val status: String,
        @Json(name = "appliedGame") val appliedGame: String,
        @Json(name = "retailerId") val retailerId: String,
        @Json(name = "terminalId") val terminalId: String
) {

}
