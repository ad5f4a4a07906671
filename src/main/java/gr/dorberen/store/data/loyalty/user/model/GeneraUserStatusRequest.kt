/*
 * Carries three nullable strings, msisdn, uuid and pam_id, which Moshi maps to and from a JSON
 * object.
 */
package gr.dorberen.store.data.loyalty.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeneraUserStatusRequest(
    val msisdn: String?,
    val uuid: String?,
    @Json(name = "pam_id")
    val pamId: String?,
)
