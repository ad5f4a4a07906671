/*
 * Moshi model of account holdings, extending BaseResponse. balance and buyingPower default to 0.0
 * in the constructor, while productIds and accountType are nullable without defaults.
 */
package gr.dorberen.login.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BaseResponse

@JsonClass(generateAdapter = true)
data class UserAccountResponse(
    @Json(name = "productIds")
    val productIds: List<String>?,

    @Json(name = "balance")
    val balance: Double = 0.0,

    @Json(name = "buyingPower")
    val buyingPower: Double = 0.0,

    @Json(name = "accountType")
    val accountType: String?,
) : BaseResponse()
