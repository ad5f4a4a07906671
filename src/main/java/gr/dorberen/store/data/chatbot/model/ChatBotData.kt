/*
 * Carries a nullable user id and platform type, read from and written to the JSON keys UserId and
 * PlatformType.
 */
package gr.dorberen.store.data.chatbot.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatBotData(
    @Json(name = "UserId") val userId: String?,
    @Json(name = "PlatformType") val platformType: String?,
)
