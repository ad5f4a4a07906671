/*
 * Holds a player's profile fields from a JSON response, including the email-verification and
 * loyalty flags, all nullable.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePlayerInfoResponse(
    val hasPendingEmailVerification: Boolean?,
    val playerLevel: String?,
    val msisdn: String?,
    val created: String?,
    val email: String?,
    val playerId: String?,
    val loyalty: Boolean?
)
