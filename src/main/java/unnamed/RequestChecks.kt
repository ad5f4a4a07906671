package unnamed

import okhttp3.Request

/** Which calls AuthenticationInterceptor handles, and how. */
object RequestChecks {
    /** A call that carries its own Authorization (LivestreamLaunchApi's) keeps it. */
    fun isInterceptable(request: Request): Boolean = request.header("Authorization") == null

    /** A call marked as needing a signed-in player, answered without the server otherwise. */
    fun isDummyRequest(request: Request): Boolean = request.header("X-Dummy-Request") != null
}
