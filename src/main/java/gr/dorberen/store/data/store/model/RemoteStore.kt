/*
 * Store record read from JSON, with fourteen nullable properties, so a key that is missing or null
 * leaves its property null.
 */
package gr.dorberen.store.data.store.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteStore(
    val storeId: String?,
    val description: String?,
    val country: String?,
    val prefecture: String?,
    val municipality: String?,
    val province: String?,
    val city: String?,
    val area: String?,
    val zipCode: String?,
    val address: String?,
    val streetNum: String?,
    val phoneNum: String?,
    val latitude: Double?,
    val longitude: Double?
)
