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

    override suspend fun generateDialogToken(): ChatbotTokenResponse {
        // Runs on the IO dispatcher, so the saved-value reads and the network call stay off the
        // caller's thread.
        return withContext(Dispatchers.IO) {
            val playerId = getSavedPlayerIdUseCase.invoke()
            val msisdn = getSavedMsisdnUseCase.invoke()
            // The player id is sent twice, as customerUid and as customData.id, and the msisdn
            // goes as customerName.
            val response = api.generateToken(
                ChatbotTokenRequest(
                    customerUid = playerId,
                    projectUID = PROJECT_UID,
                    uniqueToken = UNIQUE_TOKEN,
                    customerName = msisdn,
                    projectName = PROJECT_NAME,
                    customData = ChatBotData(
                        id = playerId,
                        userSource = USER_SOURCE
                    )
                )
            )
            response.unwrap()
        }
    }

    /**
     * These values are the same for every request, whichever player is saved.
     */
    companion object {
        private const val PROJECT_NAME = "Example Bot"
        private const val UNIQUE_TOKEN = "YOUR_UNIQUE_TOKEN"
        private const val PROJECT_UID = "YOUR_PROJECT_UID"
        private const val USER_SOURCE = "Android"
    }
}
