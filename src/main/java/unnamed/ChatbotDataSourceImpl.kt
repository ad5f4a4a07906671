/*
 * Fetches a chatbot token on the IO dispatcher. It reads the saved player id and msisdn, sends
 * them with the fixed project constants in one generateToken request, and returns the unwrapped
 * response.
 */
package unnamed

import gr.dorberen.store.data.chatbot.model.ChatBotData
import gr.dorberen.store.data.chatbot.model.ChatbotTokenRequest
import gr.dorberen.store.data.chatbot.model.ChatbotTokenResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatbotDataSourceImpl(
    private val api: ChatbotTokenService,
    private val getSavedPlayerIdUseCase: GetSavedPlayerIdUseCase,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase
) : ChatbotTokenSource {

    override suspend fun fetchChatbotToken(): ChatbotTokenResponse {
        return withContext(Dispatchers.IO) {
            // Both reads finish before the request. Nothing here catches, so a failure in either
            // read or in the call reaches the caller.
            val playerId = getSavedPlayerIdUseCase.fetchAll()
            val msisdn = getSavedMsisdnUseCase.invoke()
            // The player id is sent twice, as customerId and as chatData.userId, and the msisdn
            // goes as customerDisplay.
            val response = api.generateToken(
                ChatbotTokenRequest(
                    customerId = playerId,
                    projectUID = PROJECT_UID,
                    apiKey = UNIQUE_TOKEN,
                    customerDisplay = msisdn,
                    botDisplay = PROJECT_NAME,
                    chatData = ChatBotData(
                        userId = playerId,
                        platformType = USER_SOURCE
                    )
                )
            )
            // The unwrapped response is the withContext block's value and so the function's
            // result.
            response.unwrap()
        }
    }

    companion object {
        private const val PROJECT_NAME = "Example Bot"
        private const val UNIQUE_TOKEN = "YOUR_UNIQUE_TOKEN"
        private const val PROJECT_UID = "YOUR_PROJECT_UID"
        private const val USER_SOURCE = "Android"
    }
}
