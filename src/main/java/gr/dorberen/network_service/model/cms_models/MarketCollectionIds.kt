/*
 * Wraps one optional collection id string read from the "betBuilderReadyId" JSON key.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketCollectionIds(

    @Json(name="betBuilderReadyId")
    val betBuilderReadyId: String?
)
