package unnamed

import gr.dorberen.store.data.chatbot.model.ChatbotTokenRequest
import gr.dorberen.store.data.chatbot.model.ChatbotTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatbotTokenService {

    /**
     * Requests a chatbot token; callers get the HTTP response and unwrap it.
     */
    @POST("dialog/GenerateToken")
    suspend fun generateToken(
        @Body request: ChatbotTokenRequest,
    ) : Response<ChatbotTokenResponse>
}
