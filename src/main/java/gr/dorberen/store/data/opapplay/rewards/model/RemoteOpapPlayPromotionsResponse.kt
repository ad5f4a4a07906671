/*
 * Holds the promotions payload as an untyped, nullable map under responseData.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayPromotionsResponse(
    val responseData: Map<String, Any>?
)
