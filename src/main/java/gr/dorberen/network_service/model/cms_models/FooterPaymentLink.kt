/*
 * Holds a footer payment entry from the JSON keys image and title; both are nullable.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FooterPaymentLink(
    @Json(name = "image") val image: String?,
    @Json(name = "title") val title: String?,
)
