package unnamed

import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns an unsuccessful answer into an ApiCustomException that carries the parsed error body, so
 * callers can tell the server's errorId apart.
 */
class ApiErrorInterceptor(private val moshi: Moshi) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return response
        val body = response.body?.string().orEmpty()
        val error = runCatching { moshi.adapter(ApiErrorResponse::class.java).fromJson(body) }.getOrNull()
            ?: ApiErrorResponse(response.code, body, null)
        throw ApiCustomException(error)
    }
}
