/*
 * Holds a button's optional text and linked item, taken from JSON keys text and sbLinks.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Button(
    @Json(name = "text") val text: String?,
    @Json(name = "sbLinks") val quickLinksObject: PopularsApiItem?
)
