package unnamed

import gr.dorberen.store.data.chatbot.model.ChatbotTokenRequest
import gr.dorberen.store.data.chatbot.model.ChatbotTokenResponse

interface ChatbotTokenService {

    /**
     * Requests a chatbot token; callers get the response wrapped in ApiResponse.
     */
    @Endpoint("dialog/GenerateToken")
    suspend fun generateToken(
        @Body request: ChatbotTokenRequest,
    ) : ApiResponse<ChatbotTokenResponse>
}
