/*
 * Holds three nullable strings, id, name and displayName, each bound to the JSON key of the same
 * name.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
        generateAdapter = true
)
data class SubvendorItem constructor(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "displayName")
    val displayName: String?
)
