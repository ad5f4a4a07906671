/*
 * Moshi model of the token response, where beaconApiKey falls back to String.empty() when the JSON
 * omits it and empty() builds a token with all three fields set that way.
 */
package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.common.empty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthToken(
    @Json(name = "access")
    val access: String,
    @Json(name = "refresh")
    val refresh: String,
    @Json(name = "beacon_vendor_api_key_sdk")
    val beaconApiKey: String = String.empty()
) {
    companion object {
        fun empty() = AuthToken(String.empty(), String.empty(), String.empty())
    }
}
