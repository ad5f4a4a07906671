/*
 * Moshi request body carrying an optional sport id and a required language.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json

data class EventCardsApiRequest (
    @Json(name = "sportId") val sportId : String?,
    @Json(name = "language") val language : String
)
