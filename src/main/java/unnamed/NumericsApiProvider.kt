package unnamed

internal object NumericsApiProvider {
    fun createNumericsApi(
        converterFactory: ConverterFactory,
        okHttpClient: HttpClient2
    ): StoreService {

        // A new Retrofit instance is built on each call; the base URL must end with a slash.
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl("https://numerics.example/")
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()


        return retrofitBuilder.create(StoreService::class.java)
    }
}
