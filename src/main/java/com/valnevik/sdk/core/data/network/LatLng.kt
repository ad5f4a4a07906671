/*
 * Latitude and longitude pair, serialized by a Moshi-generated adapter.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatLng(
    val latitude: Double,
    val longitude: Double
)
