/*
 * Builds a Retrofit implementation of the given API interface. create first makes an
 * HttpClientFactory from the timeouts, interceptors and the optional cookie jar, authenticator and
 * cache. It then builds a client from that factory and gives it to a Retrofit builder along with a
 * Moshi converter.
 */
package unnamed

import com.squareup.moshi.Moshi
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class ApiServiceFactory2 {

    @SuppressWarnings("LongParameterList")
    fun <T : Any> create(
        apiClass: Class<T>,
        baseUrl: String,
        connectTimeoutSeconds: Long,
        readTimeoutSeconds: Long,
        writeTimeoutSeconds: Long,
        moshi: Moshi,
        interceptors: List<Interceptor>,
        persistentCookieJar: CookieJar? = null,
        authenticator: Authenticator? = null,
        cache: Cache? = null,
    ): T {
        // The seconds values and the optional collaborators go to the factory unchanged, and nulls
        // are passed through as they are.
        val httpClientFactory =
            HttpClientFactory(
                connectTimeout = connectTimeoutSeconds,
                readTimeout = readTimeoutSeconds,
                writeTimeout = writeTimeoutSeconds,
                interceptors = interceptors,
                persistentCookieJar = persistentCookieJar,
                authenticator = authenticator,
                cache = cache,
            )

        // Retrofit rejects a base URL whose path does not end in a slash, and create throws if
        // apiClass is not an interface.
        return Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .client(httpClientFactory.build())
            .addConverterFactory(
                MoshiConverterFactory.create(moshi),
            ).build()
            .create(apiClass)
    }
}
