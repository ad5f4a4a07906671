package gr.dorberen.store.stub

/**
 * The PAM's account API (unnamed/AccountApi.kt) that the sportsbook wallet login calls: its
 * current session answers for the session's account, 401 without one. AccountApi's paths are
 * absolute, so they reach the stand-in without the host.
 */
object WalletLoginEndpoints {
    fun install(b: Backend) {
        b.route("GET", "web/access/rest/v1/sessions/current") { call -> b.signedIn(call) { b.ok() } }
    }
}
