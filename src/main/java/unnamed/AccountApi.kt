/*
 * Declares Retrofit suspend endpoints for the current session, the user's balances and session
 * minutes; each returns the raw Response, so callers see HTTP status as well as body.
 */
package unnamed

import retrofit2.Response

import gr.dorberen.login.network.model.UserAccountResponse
import gr.dorberen.login.network.model.UserLastSessionResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AccountApi {
    /**
     * The body is read as Unit, so only status and headers reach the caller.
     */
    @GET("/web/access/rest/v1/sessions/current")
    suspend fun currentSession(): Response<Unit>
    @GET("/web/balance/rest/v1/users/me/balances")
    suspend fun balances(): Response<List<UserAccountResponse>>

    @GET("web/access/rest/v1/customers/me/sessionminutes")
    suspend fun sessionMinutes(@Query("_") timestamp: Long): Response<UserLastSessionResponse>
}
