/*
 * Holds four nullable strings from an action object: a type reference, href, method and rel.
 */
package gr.dorberen.network_service.model.myBets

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
    val rel: String?,
)
