package gr.dorberen.store.stub

import java.util.UUID

/**
 * The stand-in's endpoints for the start path (splash, onboarding, login, lobby), in the paths of
 * the app's Retrofit interfaces (unnamed/OnboardingApi.kt, unnamed/LoyaltyApi.kt) under their hosts.
 * Other parts add theirs with Backend.route.
 */
object Endpoints {
    private const val RETAIL = "retailapi.example"

    /** The app settings' disable_clones: 1 has the app refuse a cloned copy or one outside the phone's main user (a test sets it). */
    @Volatile var disableClones = 0

    fun install(b: Backend) {
        // OnboardingApi: session, password (registration and OTP: OnboardingEndpoints)
        b.route("GET", "$RETAIL/byod/oidc/time") { b.ok(mapOf("time" to System.currentTimeMillis())) }
        b.route("POST", "$RETAIL/byod/session") { call ->
            val account = b.accounts[call.body["msisdn"] as? String]
            if (account == null || account.password != call.body["password"]) {
                b.error(401, "INVALID_CREDENTIALS", "Wrong mobile number or password")
            } else {
                val session = UUID.randomUUID().toString()
                b.sessions[session] = account.msisdn
                b.ok(headers = mapOf("Set-Cookie" to "SESSION=$session; Path=/"))
            }
        }
        // SessionService asks with an absolute path, which leaves the host out of the stand-in's URL.
        for (path in listOf("$RETAIL/web/access/session/check", "web/access/session/check")) b.route("GET", path) { call ->
            if (b.account(call) != null) b.ok() else b.error(403, "SESSION_EXPIRED", "No session")
        }
        b.route("PUT", "$RETAIL/byod/players/password") { call ->
            val account = b.accounts[call.body["msisdn"] as? String]
            when {
                account == null -> b.error(404, "BYOD_NOT_FOUND", "No such player")
                !otpMatches(b, account.msisdn, call.body["otp"]) -> b.error(400, "OTP_VERIFICATION_FAILED", "Wrong code")
                account.password == call.body["newPin"] -> b.error(400, "GENERIC_ERROR", "Password used before")
                else -> { account.password = call.body["newPin"] as String; b.ok() }
            }
        }
        b.route("GET", "$RETAIL/byod/players/existence") { call ->
            val account = b.accounts[call.query["msisdn"]]
            when {
                account == null -> b.error(404, "BYOD_NOT_FOUND", "No such player")
                account.uuid != call.query["uuid"] -> b.error(400, "NOT_MATCHED_UUID", "Another device")
                else -> b.ok(mapOf("msisdn" to account.msisdn, "uuid" to account.uuid, "loyalty" to account.loyalty,
                    "playerMessagePreferences" to account.communication))
            }
        }
        b.route("PUT", "$RETAIL/byod/players/loyalty") { call ->
            b.account(call)?.let { it.loyalty = call.body["loyalty"] == true; b.ok() } ?: b.error(403, "SESSION_EXPIRED", "No session")
        }
        b.route("PUT", "$RETAIL/byod/players/communication") { call ->
            @Suppress("UNCHECKED_CAST")
            b.account(call)?.let { it.communication = call.body["items"] as List<Map<String, Any?>>; b.ok() }
                ?: b.error(403, "SESSION_EXPIRED", "No session")
        }
        b.route("GET", "$RETAIL/byod/players/{playerId}/communication") { call ->
            b.accounts.values.firstOrNull { call.path.endsWith("/${it.playerId}/communication") }
                ?.let { b.ok(it.communication) } ?: b.error(404, "BYOD_NOT_FOUND", "No such player")
        }

        // LoyaltyApi: app settings (splash); the lobby set-up is LobbyEndpoints'
        b.route("POST", "$RETAIL/splash") {
            b.ok(mapOf(
                "splash" to listOf(mapOf("id" to "welcome", "img" to mapOf("en" to "/splash/welcome.png", "gr" to "/splash/welcome.png"),
                    "url" to mapOf("en" to "https://store.example/en", "gr" to "https://store.example/el"))),
                "settings" to mapOf("chat_visible" to 0, "splash_banners_always_visible" to 0, "disable_clones" to disableClones),
            ))
        }
    }

    private fun otpMatches(b: Backend, msisdn: String?, otp: Any?): Boolean =
        msisdn != null && otp != null && b.otps[msisdn] == otp
}
