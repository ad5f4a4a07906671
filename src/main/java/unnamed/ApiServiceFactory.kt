package unnamed

import retrofit2.Retrofit

object ApiServiceFactory {

    fun provideTransportConfig(): PlayerInfoBroadcast =
        PlayerInfoBroadcast.create()

    fun provideSecurityConfig(): SecurityConfig =
        SecurityConfig.create()

    fun createRetrofitService(
        converterFactory: ConverterFactory,
        okHttpClient: HttpClient2
    ): WalletApi {
        // Retrofit requires the base URL to end with "/", and throws on build otherwise.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://retailapi.example/")
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()

        // Returns a generated proxy that implements the WalletApi interface.
        return retrofit.create(WalletApi::class.java)
    }
}
