/*
 * Nullable msisdn, uuid and pam_id strings, plus an optional instore integer that defaults to
 * null.
 */
package gr.dorberen.store.data.loyalty.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenAppStatusRequest(
    val msisdn: String?,
    val uuid: String?,
    @Json(name = "pam_id")
    val pamId: String?,
    val instore: Int? = null,
)
