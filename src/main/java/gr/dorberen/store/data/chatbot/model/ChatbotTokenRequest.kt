/*
 * Describes a chatbot token request made of five nullable strings and optional ChatBotData. Each
 * property is mapped to a capitalised JSON key by @Json.
 */
package gr.dorberen.store.data.chatbot.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatbotTokenRequest(
    @Json(name = "CustomerId") val customerId: String?,
    @Json(name = "ProjectUID") val projectUID: String?,
    @Json(name = "APIKey") val apiKey: String?,
    @Json(name = "CustomerDisplay") val customerDisplay: String?,
    @Json(name = "BotDisplay") val botDisplay: String?,
    @Json(name = "ChatData") val chatData: ChatBotData?,
)
