/*
 * Holds the optional "en" and "gr" Localization objects that Moshi maps from one JSON object.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Localizations(

    @Json(name="en")
    val enLocalization: Localization?,

    @Json(name="gr")
    val grLocalization: Localization?
)
