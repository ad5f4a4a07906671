package unnamed

import retrofit2.Retrofit

object ApiFactory {
    /**
     * Retrofit rejects a base URL that does not end in "/". Relative endpoint paths are resolved
     * against it.
     */
    fun createRetrofit(
        converterFactory: ConverterFactory,
        okHttpClient: HttpClient2,
    ): Retrofit =
        Retrofit
            .Builder()
            .baseUrl(backendUrl("https://rewards.example/api/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()

    fun createApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    fun createLoyaltyApi(retrofit: Retrofit): LoyaltyApi = retrofit.create(LoyaltyApi::class.java)

    /**
     * Returns the shared instance rather than building a new store.
     */
    fun provideLobbySetupStore(): LobbySetupStore = LobbySetupStore.getOrCreateInstance()
}
