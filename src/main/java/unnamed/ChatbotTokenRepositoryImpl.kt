/*
 * Loads a chatbot token string by fetching it from the source and then mapping it.
 */
package unnamed

class ChatbotTokenRepositoryImpl(
    private val dataSource: ChatbotTokenSource,
    private val mapper: ChatbotTokenMapper,
) : SuspendStringProvider {
    override suspend fun loadString(): String {
        return dataSource.fetchChatbotToken()
            .let(mapper::map)
    }
}
