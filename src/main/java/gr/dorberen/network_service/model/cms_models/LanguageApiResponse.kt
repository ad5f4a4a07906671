/*
 * Holds two nullable strings read from the JSON keys en and gr.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LanguageApiResponse(
    @Json(name = "en") val en: String?,
    @Json(name = "gr") val gr: String?,
)
