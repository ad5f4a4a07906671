/*
 * Describes the JSON body of a missions status request. Callers must pass msisdn, uuid and pamId.
 * The other six fields default to null, and pamId, storeId and missionId map to snake_case keys.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MissionsStatusRequest(
    val msisdn: String?,
    val uuid: String?,
    @Json(name = "pam_id")
    val pamId: String?,
    val unlock: String? = null,
    @Json(name = "store_id")
    val storeId: String? = null,
    val history: Int? = null,
    val missions: List<String>? = null,
    val barcodes: Int? = null,
    @Json(name = "mission_id")
    val missionId: String? = null
)
