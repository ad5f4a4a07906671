package gr.dorberen.store.data.chatbot.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Chatbot security token response.
 *
 * Fields are PascalCase on the wire. [tokenDurationMinutes] is kept as a
 * `String`. All fields are nullable.
 */
@JsonClass(generateAdapter = true)
data class ChatbotTokenResponse(
    @Json(name = "Success") val success: Boolean?,
    @Json(name = "SecurityToken") val securityToken: String?,
    @Json(name = "TokenDurationMinutes") val tokenDurationMinutes: String?,
    @Json(name = "ErrorMessage") val errorMessage: String?,
)
