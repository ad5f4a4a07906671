package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The OkHttp client of ApiServiceFactory2: the three timeouts in seconds, the interceptors in
 * order, and the cookie jar, authenticator and cache where given.
 */
class HttpClientFactory(
    private val connectTimeout: Long,
    private val readTimeout: Long,
    private val writeTimeout: Long,
    private val interceptors: List<Interceptor>,
    private val persistentCookieJar: CookieJar?,
    private val authenticator: Authenticator?,
    private val cache: Cache?,
) {
    fun build(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
        .readTimeout(readTimeout, TimeUnit.SECONDS)
        .writeTimeout(writeTimeout, TimeUnit.SECONDS)
        .apply {
            interceptors.forEach { addInterceptor(it) }
            persistentCookieJar?.let { cookieJar(it) }
            authenticator?.let { authenticator(it) }
            cache(cache)
        }
        .build()
}
