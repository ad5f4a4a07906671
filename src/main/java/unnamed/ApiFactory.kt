/*
 * Builds one Retrofit instance from the given OkHttp client and Moshi converter, then derives the
 * ApiService and LoyaltyApi proxies from it. createRetrofit must therefore run first, and both
 * services share its base URL and client.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiFactory {
    fun createRetrofit(
        converterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient,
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
     * Returns the instance from getOrCreateInstance rather than constructing a new store.
     */
    fun provideLobbySetupStore(): LobbySetupStore = LobbySetupStore.getOrCreateInstance()
}
