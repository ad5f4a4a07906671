/*
 * Holds an optional Translation under each of the "en" and "el" keys, and extends ApiResponse2.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class TranslationsApiResponse(
    @Json(name = "en") val en: Translation?,
    @Json(name = "el") val el: Translation?
) : ApiResponse2()
