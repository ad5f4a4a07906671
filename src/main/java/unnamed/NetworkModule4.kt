package unnamed

object NetworkModule4 {

    /**
     * Builds TipsterApi on the given HTTP client and converter against a fixed base URL.
     */
    fun createApi(
        converterFactory: kZ2,
        okHttpClient: ol3,
    ): TipsterApi =
        wg4.b()
            .c("https://loyalty.example/api/")
            .f(okHttpClient)
            .a(converterFactory)
            .d()
            .b(TipsterApi::class.java)

    fun defaultConfig(): TipsterSetupBroadcast = TipsterSetupBroadcast.getInstance()

}
