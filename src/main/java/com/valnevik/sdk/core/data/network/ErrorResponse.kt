/*
 * Holds a server error payload; `errorCode` takes `error_code`, then `code`, unless the payload
 * supplies `errorCode` itself.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ErrorResponse(
    @Json(name = "error_code")
    val errorCodeInternal: String? = null,
    @Json(name = "code")
    val codeInternal: String? = null,
    val errorCode: String? = errorCodeInternal ?: codeInternal,
    val detail: String
)
