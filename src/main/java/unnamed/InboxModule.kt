package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The inbox's and chatbot's providers: the push SDK's inbox utility, the unread count's listener, the chat token service. */
object InboxModule {
    fun provideInboxUtility(): ResultLoader = PushManager.instance.getInboxUtility()

    fun provideInboxMessagesCountListener(inboxMessagesBroadcast: MessageCounter): InboxMessagesCountListener =
        InboxMessagesCounter(inboxMessagesBroadcast)

    /** The chat's token service, on the chat adapter's host (the NLUAdapterBaseURL of the chat page). */
    fun provideChatbotTokenService(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): ChatbotTokenService =
        Retrofit.Builder().baseUrl(backendUrl("https://chatapi.lottery.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(ChatbotTokenService::class.java)
}
