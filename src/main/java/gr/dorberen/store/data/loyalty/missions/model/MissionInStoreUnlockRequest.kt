/*
 * Describes the JSON body of an in-store mission unlock request. storeId and mission default to
 * null, so the adapter can leave them at their defaults when their keys are absent.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MissionInStoreUnlockRequest(
    val msisdn: String?,
    val uuid: String?,
    @Json(name = "pam_id")
    val pamId: String?,
    @Json(name = "store_id")
    val storeId: String? = null,
    val mission: String? = null,
)
