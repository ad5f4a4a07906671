package unnamed

/**
 * Fires when the user has to sign in again: the session expired, or the user was logged out (a
 * banned account). The activity's host observes it. One instance for the app.
 */
class AuthenticationLiveData : TrackedLiveData<Unit>() {
    fun logout() {
        value = Unit
    }
}
