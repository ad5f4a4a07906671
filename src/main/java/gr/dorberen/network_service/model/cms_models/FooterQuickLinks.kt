/*
 * Holds one footer quick link from JSON: a nullable external flag plus the nullable strings
 * footerLinkCategories, href and title.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FooterQuickLinks(
    @Json(name = "external") val external: Boolean?,
    @Json(name = "footerLinkCategories") val footerLinkCategories: String?,
    @Json(name = "href") val href: String?,
    @Json(name = "title") val title: String?,
)
