package unnamed

import com.squareup.moshi.Moshi
import okhttp3.logging.HttpLoggingInterceptor

class NetworkModule2{

    /**
     * A new factory builds AccountApi for networkConfiguration.baseUrl (with the "/" Retrofit wants at
     * its end; the PAM's widget URLs are built on it without one) with 20-second connect, read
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
        apiClass = AccountApi::class.java,
        baseUrl = networkConfiguration.baseUrl + "/",
        connectTimeoutSeconds = 20,
        readTimeoutSeconds = 20,
        writeTimeoutSeconds = 20,
        moshi = moshi,
        interceptors = listOf(
            httpLoggingInterceptor,
            hostRedirectInterceptor,
            pamInterceptor
        ),
        persistentCookieJar = persistentCookieJar
    )

}
