package unnamed

import com.squareup.moshi.Moshi

class NetworkModule2{

    /**
     * A new factory builds AccountApi for networkConfiguration.b() with 20-second connect, read
     * and write timeouts and the given cookie jar.
     */
    fun provideRetrofitService(
        moshi: Moshi,
        networkConfiguration: PamWidgetRoutes,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        pamInterceptor: HeadersInterceptor,
        persistentCookieJar: CookieJarAdapter,
    ): AccountApi = ApiServiceFactory2().create(
        serviceClass = AccountApi::class.java,
        baseUrl = networkConfiguration.b(),
        connectTimeOutSeconds = 20,
        readTimeOutSeconds = 20,
        writeTimeOutSeconds = 20,
        moshi = moshi,
        interceptorList = listOf(
            httpLoggingInterceptor,
            hostRedirectInterceptor,
            pamInterceptor
        ),
        persistentCookieJar = persistentCookieJar
    )

}
