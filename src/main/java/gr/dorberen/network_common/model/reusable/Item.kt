/*
 * An entry with optional id, name, launchUrl, thumbnail, type and other fields, plus nested Games,
 * Jackpots and Tags values. Only isNew has a default, false, which applies when that argument is
 * left out. Every other field must be passed, even when it is null.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Item(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "launchUrl")
    val launchUrl: String?,
    @Json(name = "cellSize")
    val cellSize: String?,
    @Json(name = "games")
    val games: Games?,
    @Json(name = "isNew")
    val isNew: Boolean? = false,
    @Json(name = "thumbnail")
    val thumbnail: String?,
    @Json(name = "jackpots")
    val jackpots: Jackpots?,
    @Json(name = "tags")
    val tags: Tags?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "hasFunMode")
    val hasFunMode: Boolean?
)
