/*
 * Request body with a nullable loyaltyId, sent as loyalty_id, and a stores value defaulting to
 * null.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TipsterRequest(
    @Json(name = "loyalty_id")
    val loyaltyId: String?,
    val stores: Int? = null,
)
