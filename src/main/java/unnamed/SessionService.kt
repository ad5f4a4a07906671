package unnamed

interface SessionService {
    /**
     * Only the response outcome matters here, because the body is typed Unit.
     */
    @uw1("/web/access/session/check")
    suspend fun checkSession(): ApiResponse<Unit>
}
