/*
 * Holds an optional text per language under the JSON keys "en" and "el".
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalizedString(

    @Json(name="en")
    val en: String?,

    @Json(name="el")
    val el: String?
)
