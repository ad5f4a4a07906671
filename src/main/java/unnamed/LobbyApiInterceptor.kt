package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Asks the lobby and loyalty API for JSON answers. */
class LobbyApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
