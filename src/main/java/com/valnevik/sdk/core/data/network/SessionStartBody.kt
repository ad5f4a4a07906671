/*
 * Request body for starting a session: a location, a radius defaulting to 2000 and optional
 * metadata.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SessionStartBody(
    val location: LatLng,
    val radius: Int = 2000,
    val metadata: Map<String, String>? = null,
)
