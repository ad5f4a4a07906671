/*
 * Adds a JSON content type, the CSRF token, and app and game identifier headers to each outgoing
 * OkHttp request. It also adds session, cookie and user-agent headers when those values are
 * available. The cookie store and configuration are read again on every call, so changes take
 * effect on the next request.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor(
    private val cookiesManager: CookieStore2,
    private val pamConfiguration: AppConfiguration
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        val csrfToken = cookiesManager.getCsrfToken()

        // header() replaces any header with the same name, so these values override whatever the
        // caller set.
        val requestBuilder = original
            .newBuilder()
            .header("Content-Type", "application/json; charset=UTF-8")
            .header("x-csrftoken", csrfToken)
            .header("X-APP-ID", pamConfiguration.appId)
            .header("X-GAME-ID", pamConfiguration.gameId)

        if (cookiesManager.getSessionId().isNotEmpty()) {
            requestBuilder.header("EMSession", cookiesManager.getSessionId())
        }

        // This Cookie header is built by hand only for cookies restored from storage, and it
        // repeats the same CSRF token sent in x-csrftoken.
        if (cookiesManager.isLoadedFromStorage()) {
            requestBuilder.header("Cookie", "csrftoken=$csrfToken; BWACSD=${cookiesManager.getBwacsdValue()};")
        }

        // If the http.agent property is unset, the request keeps its existing User-Agent.
        System.getProperty("http.agent")?.let {
            requestBuilder.header("User-Agent", it)
        }

        return chain.proceed(requestBuilder.build())
    }
}
