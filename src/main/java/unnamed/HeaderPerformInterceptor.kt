package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the site's address as the Referer of the Perform feed's calls (NetworkModule5's perform clients). */
class HeaderPerformInterceptor(private val referer: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Referer", referer).build())
}
