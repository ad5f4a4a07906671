/*
 * Retrofit API with one suspending GET that checks the session; Unit body.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.GET

interface SessionService {
    @GET("/web/access/session/check")
    suspend fun checkSession(): Response<Unit>
}
