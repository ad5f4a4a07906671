/*
 * OkHttp interceptor that turns a 403 Forbidden response into a SessionExpiredException and passes
 * every other response through.
 */
package unnamed

import gr.dorberen.store.domain.session.entity.SessionExpiredException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response

class SessionExpiryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.proceed(
            chain.request().newBuilder().build()
        )

        if (!request.isSuccessful && request.code == HttpURLConnection.HTTP_FORBIDDEN) {
            // The unreturned response is closed first so its body and connection are released.
            request.close()
            throw SessionExpiredException()
        }
        return request
    }

    companion object
}
