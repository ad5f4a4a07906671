/*
 * Pairs an optional sport id with a required, non-null list of collection id strings.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainSportMarketConfig(

    @Json(name="sportId")
    val sportId: Int?,

    @Json(name="collectionIds")
    val collectionIds: List<String>
)
