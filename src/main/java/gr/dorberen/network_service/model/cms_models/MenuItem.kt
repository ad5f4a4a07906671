/*
 * Describes one menu entry from JSON: label, path, image, styling and layout strings, plus an
 * optional attribute object, scheduler and same-tab flag. Every property is nullable, so any
 * subset of keys may be present.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuItem(

    @Json(name="attrs")
    val attrs: AttributeObj?,

    @Json(name="className")
    val className: String?,

    @Json(name="img")
    val img: String?,

    @Json(name="label")
    val label: String?,

    @Json(name="openInSameTab")
    val openInSameTab: Boolean?,

    @Json(name="path")
    val path: String?,

    @Json(name="playerRoles")
    val playerRoles: String?,

    @Json(name="scheduler")
    val scheduler: Scheduler?,

    @Json(name="type")
    val type: String?,

    @Json(name="backgroundImage")
    val backgroundImage: String?,

    @Json(name="layout")
    val layout: String?
)
