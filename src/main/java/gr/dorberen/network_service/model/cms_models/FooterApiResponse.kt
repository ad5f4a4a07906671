/*
 * Describes the footer content read from JSON, with each property nullable so absent keys come
 * back as null; most sections are lists of FooterContent, FooterLicense, FooterQuickLinks or
 * FooterPaymentLink items.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
data class FooterApiResponse(
    @Json(name = "apps") val apps: List<FooterContent>?,
    @Json(name = "languageActive") val languageActive: Boolean?,
    @Json(name = "license") val license: List<FooterLicense>?,
    @Json(name = "logos") val logos: List<FooterContent>?,
    @Json(name = "logos2") val logos2: List<FooterContent>?,
    @Json(name = "nav") val nav: List<FooterQuickLinks>?,
    @Json(name = "paymentLinks") val paymentLinks: List<FooterPaymentLink>?,
    @Json(name = "playerRoles") val playerRoles: String?,
    @Json(name = "socialLinks") val socialLinks: List<FooterContent>?,
    @Json(name = "title") val title: String?
): ApiResponse()
