package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the CSRF token from the stored cookie as a header to requests whose method is not in [SAFE_METHODS]. */
class RequestOptions(pamCookieJar: PersistentCookieStore) : Interceptor {

    private val cookieJar: PersistentCookieStore = pamCookieJar

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val request = chain.request()
        val cookie = cookieJar.getCsrfCookie()
        // The token is sent only when the cookie has a non-empty value and the method is not
        // listed below.
        if (cookie?.value?.isNotEmpty() == true && request.method !in SAFE_METHODS) {
            builder.addHeader("x-csrftoken", cookie.value)
        }
        return chain.proceed(builder.build())
    }

    companion object {
        /**
         * DELETE is not listed here, so DELETE requests get the token header.
         */
        private val SAFE_METHODS = arrayOf("GET", "HEAD", "OPTIONS")
    }
}
