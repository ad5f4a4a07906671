/*
 * Describes an action link in API payloads as four optional strings, each read from the JSON key
 * of the same name.
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Action(
    @Json(name = "actionTypeRef")
    val actionTypeRef: String?,
    @Json(name = "href")
    val href: String?,
    @Json(name = "method")
    val method: String?,
    @Json(name = "rel")
    val rel: String?
)
