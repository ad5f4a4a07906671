/*
 * A latitude/longitude pair with an optional range, serialized through Moshi's generated adapter.
 */
package gr.dorberen.store.data.opapplay.store.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpapPlayStoresRequest(
    val latitude: Double,
    val longitude: Double,
    val range: Int? = null
)
