package unnamed

object StoreApiFactory {

    /**
     * Retrofit resolves every service path against this base URL, which must end in a slash.
     */
    fun createStoreApi(
        converterFactory: ConverterFactory,
        okHttpClient: HttpClient2
    ): WagerService = Retrofit.Builder()
        .baseUrl(backendUrl("https://retailapi.example/"))
        .client(okHttpClient)
        .addConverterFactory(converterFactory).build()
        .create(WagerService::class.java)

    fun getDefaultConfig(): PromotionsCache = PromotionsCache.getInstance()

}
