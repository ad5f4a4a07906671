package unnamed

import com.squareup.moshi.Moshi
import okhttp3.Interceptor

/**
 * The loyalty and lobby client's error mapping: an unsuccessful answer is thrown as an
 * ApiCustomException carrying the error body's errorId, as [ApiErrorInterceptor] does.
 */
class LoyaltyErrorInterceptor(moshi: Moshi) : Interceptor by ApiErrorInterceptor(moshi)
