/*
 * Pairs a player id with a pin, and Moshi codegen generates its JSON adapter.
 */
package gr.dorberen.store.data.onboarding.enterotp.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyEmailRequest(
        val playerId: String,
        val pin: String
)
