/*
 * Holds a nullable id and displayName plus a nullable list of SubvendorItem, each under the JSON
 * key of the same name.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
        generateAdapter = true
)
data class VendorItem constructor(
    @Json(name = "id")
    val id: String?,
    @Json(name = "displayName")
    val displayName: String?,
    @Json(name = "subVendors")
    val subVendors: List<SubvendorItem>?
)
