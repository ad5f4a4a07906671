package unnamed

import gr.dorberen.store.data.chatbot.model.ChatbotTokenResponse
import java.io.IOException

/** The chat's security token out of the token response; a response without one fails with its error message. */
class ChatbotTokenMapper {
    fun map(response: ChatbotTokenResponse): String =
        response.securityToken ?: throw IOException(response.errorMessage)
}
