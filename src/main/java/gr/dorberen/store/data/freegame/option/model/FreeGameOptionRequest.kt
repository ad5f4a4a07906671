/*
 * Moshi model with a required Int option and a non-null retailerId, which uses the key retailer_id
 * in JSON.
 */
package gr.dorberen.store.data.freegame.option.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeGameOptionRequest(
    val option: Int,
    @Json(name = "retailer_id") val retailerId: String
)
