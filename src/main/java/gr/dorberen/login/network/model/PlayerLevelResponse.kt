/*
 * Moshi model of a player's account status, extending BaseResponse. Every field is nullable and
 * has no default, so a key absent from the JSON yields null.
 */
package gr.dorberen.login.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BaseResponse

@JsonClass(generateAdapter = true)
data class PlayerLevelResponse(
    @Json(name = "playerLevel")
    val playerLevel: String?,

    @Json(name = "id")
    val id: String?,

    @Json(name = "username")
    val username: String?,

    @Json(name = "pendingMsisdnVerification")
    val pendingMsisdnVerification: PendingMsisdnVerification?,

    @Json(name = "pendingVerificationDays")
    val pendingVerificationDays: String?,

    @Json(name = "accountVerificationState")
    val accountVerificationState: String?,
) : BaseResponse()
