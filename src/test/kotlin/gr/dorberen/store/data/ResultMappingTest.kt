/*
 * Checks how ApiErrorInterceptor and SessionExpiryInterceptor turn HTTP answers into
 * ApiErrorResponse values and session results. The client helper's second interceptor answers
 * every call itself with the given code and body, so no network is used and the interceptor under
 * test sees that response. errorOf runs one call and returns what ApiErrorInterceptor threw; check
 * builds OnboardingRepositoryImpl on such a client and asks HandleSessionUseCase for the session
 * status.
 */
package gr.dorberen.store.data

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import unnamed.ApiErrorInterceptor
import unnamed.HandleSessionUseCase
import unnamed.MsisdnVerifyMapper
import unnamed.OnboardingApi
import unnamed.OnboardingDataSourceImpl
import unnamed.OnboardingRepositoryImpl
import unnamed.PlayerInfoBroadcast
import unnamed.ResultStatus2
import unnamed.SessionExpiryInterceptor
import unnamed.SessionService

/** How the app's clients turn the backend's HTTP errors into what the use cases map. */
@RunWith(RobolectricTestRunner::class)
class ResultMappingTest {

    /** A client with [interceptor] whose every call gets [code] and [body] back. */
    private fun client(interceptor: Interceptor, code: Int, body: String) = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody()).build()
        }.build()

    private fun errorOf(code: Int, body: String): ApiErrorResponse = try {
        client(ApiErrorInterceptor(StandIn.moshi), code, body).newCall(Request.Builder().url("https://retailapi.example/x").build()).execute()
        // Reached only when no ApiCustomException is thrown; the IllegalStateException from error
        // is not caught below, so the test fails.
        error("no error")
    } catch (e: ApiCustomException) {
        e.errorResponse
    }

    @Test
    fun errorAnswersCarryTheBackendsErrorIdElseTheCodeAndText() {
        // A JSON error body is copied field by field: status 400, description and errorId.
        assertEquals(ApiErrorResponse(400, "Wrong code", "OTP_VERIFICATION_FAILED"),
            errorOf(400, """{"status":400,"description":"Wrong code","errorId":"OTP_VERIFICATION_FAILED"}"""))
        // A body that is not JSON gives the HTTP code, the raw text as description and a null
        // errorId.
        assertEquals(ApiErrorResponse(502, "Bad gateway", null), errorOf(502, "Bad gateway"))
    }

    /** The shell's session check: a refused session (403) is expired only on the way to the lobby; other errors are errors. */
    @Test
    fun aRefusedSessionIsExpired() = runBlocking {
        fun check(code: Int, toLobby: Boolean): ResultStatus2 {
            // Only SessionExpiryInterceptor is added here, so the status comes from its handling
            // of the code, not from ApiErrorInterceptor.
            val retrofit = Retrofit.Builder().baseUrl("https://retailapi.example/").client(client(SessionExpiryInterceptor(), code, "")).build()
            val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("session", 0)
            val account = OnboardingRepositoryImpl(
                OnboardingDataSourceImpl(retrofit.create(OnboardingApi::class.java), retrofit.create(SessionService::class.java), prefs),
                MsisdnVerifyMapper(), PlayerInfoBroadcast(),
            )
            // check is a plain function, so it needs its own runBlocking even inside the test's.
            return runBlocking { HandleSessionUseCase(account).checkSession(toLobby) }
        }
        // 200 is valid whatever the destination.
        assertEquals(ResultStatus2.VALID, check(200, true))
        // 403 on the way to the lobby is reported as an expired session.
        assertEquals(ResultStatus2.EXPIRED, check(403, true))
        // The same 403 elsewhere is an error, not an expiry.
        assertEquals(ResultStatus2.ERROR, check(403, false))
    }
}
