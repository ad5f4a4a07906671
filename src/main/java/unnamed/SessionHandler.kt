package unnamed

/** Whether the user is logged in in this run of the app. One instance for the app. */
class SessionHandler {
    @Volatile
    private var loggedIn = false

    fun isLoggedIn(): Boolean = loggedIn

    fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
    }
}
