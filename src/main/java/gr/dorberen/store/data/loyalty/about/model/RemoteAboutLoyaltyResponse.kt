/*
 * Wraps the optional about content at the top of the response.
 */
package gr.dorberen.store.data.loyalty.about.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAboutLoyaltyResponse(
    val about: RemoteLoyaltyAboutContent?,
)
