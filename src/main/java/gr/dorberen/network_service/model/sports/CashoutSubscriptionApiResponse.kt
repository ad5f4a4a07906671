/*
 * Response carrying optional stream data under JSON key "data"; extends ApiResponse2.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class CashoutSubscriptionApiResponse(
        @Json(name = "data") val data: StreamData?) : ApiResponse2()
