/*
 * Holds the last-session fields read from JSON. Every property is nullable, so a missing or null
 * field becomes null, and generateAdapter asks Moshi's code generator for its adapter.
 */
package gr.dorberen.login.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BaseResponse

@JsonClass(generateAdapter = true)
data class UserLastSessionResponse(@Json(name = "ipAddress") val ipAddress: String?,
								   @Json(name = "loginTime") val loginTime: String?,
								   @Json(name = "logoutTime") val logoutTime: String?,
								   @Json(name = "logoutMethod") val logoutMethod: String?,
								   @Json(name = "minutes") val minutes: Int?,
								   @Json(name = "channel") val channel: String?): BaseResponse()
