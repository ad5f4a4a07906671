package gr.dorberen.store.stub

/**
 * The stand-in's account endpoints of the More screens (unnamed/OnboardingApi.kt under
 * retailapi.example), for the signed-in player of the session cookie: the password change, which
 * refuses a wrong current password; a new e-mail, which waits for the 6-digit code sent to it
 * (kept in [Backend.Account.emailCode]) until the player verifies it, a wrong code refused.
 * The player's communication preferences are the ones of [Endpoints].
 */
object MoreEndpoints {
    private const val RETAIL = "retailapi.example"
    private val EMAIL = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")

    fun install(b: Backend) {
        b.route("PUT", "$RETAIL/byod/players/pin") { call ->
            b.signedIn(call) { account ->
                val newPin = call.body["newPin"] as? String
                when {
                    call.body["oldPin"] != account.password -> b.error(400, "INVALID_USER_PASSWORD", "Wrong current password")
                    newPin.isNullOrEmpty() || newPin != call.body["pinConfirmation"] -> b.error(400, "NEW_PASSWORD_MISMATCH", "The new passwords differ")
                    newPin == account.password -> b.error(400, "SAME_AS_CURRENT", "Same as the current password")
                    else -> { account.password = newPin; b.ok() }
                }
            }
        }
        b.route("PUT", "$RETAIL/byod/players/email") { call ->
            b.signedIn(call) { account ->
                val email = (call.body["email"] as? String).orEmpty()
                when {
                    !EMAIL.matches(email) -> b.error(400, "INVALID_EMAIL", "Not an e-mail address")
                    b.accounts.values.any { it !== account && it.email.equals(email, ignoreCase = true) } ->
                        b.error(409, "EMAIL_NOT_FREE", "The e-mail belongs to another player")
                    else -> {
                        account.email = email
                        account.emailCode = (100000..999999).random().toString()
                        b.ok()
                    }
                }
            }
        }
        b.route("POST", "$RETAIL/byod/email/verify") { call ->
            val account = b.accounts.values.firstOrNull { it.playerId == call.body["playerId"] }
            when {
                account == null -> b.error(404, "PLAYER_NOT_FOUND", "No such player")
                account.emailCode == null -> b.error(404, "PENDING_NOT_FOUND", "No e-mail waits for verification")
                account.emailCode != call.body["pin"] -> b.error(400, "INVALID_VERIFICATION_TOKEN", "Wrong code")
                else -> { account.emailCode = null; b.ok() }
            }
        }
    }
}
