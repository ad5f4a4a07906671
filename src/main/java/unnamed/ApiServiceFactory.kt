/*
 * Provides configuration objects and builds the Retrofit wallet API client from a caller-supplied
 * OkHttp client and Moshi converter.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiServiceFactory {

    fun provideTransportConfig(): PlayerInfoBroadcast =
        PlayerInfoBroadcast.create()

    fun provideSecurityConfig(): SecurityConfig =
        SecurityConfig.create()

    fun createRetrofitService(
        converterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): WalletApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(backendUrl("https://retailapi.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()

        // Retrofit builds a runtime proxy implementing WalletApi, which routes each call through
        // the client above.
        return retrofit.create(WalletApi::class.java)
    }
}
