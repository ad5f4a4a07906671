/*
 * One store record as received from the remote service. Every property is nullable, so missing or
 * null keys never fail parsing. @Json maps snake_case and digit-leading keys such as "24h_today"
 * to Kotlin names, while ret_cd keeps its raw key name.
 */
package gr.dorberen.store.data.opapplay.store.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.opapplay.store.entity.OpapPlayStoreVenueType

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayStore(
    val machines: String?,
    val latitude: Double?,
    val longitude: Double?,
    val ret_cd: Long?,
    @Json(name = "24h_today")
    val twentyFourHours: String?,
    @Json(name = "vendor_name")
    val vendorName: String?,
    @Json(name = "store_desc")
    val storeDesc: String?,
    @Json(name = "device_model_description")
    val deviceModelDescription: String?,
    @Json(name = "venue_type")
    val venueType: OpapPlayStoreVenueType?,
    val phone: String?,
    @Json(name = "full_address")
    val fullAddress: String?,
    @Json(name = "hd_flag")
    val hdFlag: String?
)
