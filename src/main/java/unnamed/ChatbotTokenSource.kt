/*
 * Declares a suspending source that returns a chatbot token response.
 */
package unnamed

import gr.dorberen.store.data.chatbot.model.ChatbotTokenResponse

interface ChatbotTokenSource {
    suspend fun fetchChatbotToken(): ChatbotTokenResponse
}
