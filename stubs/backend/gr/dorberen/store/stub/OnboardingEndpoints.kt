package gr.dorberen.store.stub

import java.util.UUID

/**
 * The stand-in's registration and OTP endpoints (unnamed/OnboardingApi.kt under retailapi.example),
 * with the error ids RegistrationUseCase, VerifyMsisdnUseCase and UpdateUuidUseCase map.
 * The OTP sent to a number is computed from it and from how many it got before ([otp]); the
 * last one stands in [Backend.otps]. Verifying a registered number opens a session (the new player
 * is signed in).
 */
object OnboardingEndpoints {
    private const val RETAIL = "retailapi.example"

    /** The consents each registration sent (its commercialOptions), by number. */
    val consents = java.util.concurrent.ConcurrentHashMap<String, Any>()

    /** The [sent]th code (from 0) sent to [msisdn]: four digits. */
    fun otp(msisdn: String, sent: Int): String = "%04d".format((msisdn.takeLast(4).toInt() * 7 + sent * 1231) % 10000)

    fun install(b: Backend) {
        val sent = HashMap<String, Int>()
        b.route("POST", "$RETAIL/byod/otp") { call ->
            @Suppress("UNCHECKED_CAST")
            val to = (call.body["recipients"] as? List<Map<String, Any?>>)?.firstOrNull()?.get("toAddress") as? String
            if (to.isNullOrBlank() || !to.all(Char::isDigit)) b.error(400, "INVALID_MSISDN", "No recipient")
            else synchronized(sent) {
                val n = sent[to] ?: 0
                sent[to] = n + 1
                b.otps[to] = otp(to, n)
                b.ok()
            }
        }
        b.route("POST", "$RETAIL/byod/players") { call ->
            val msisdn = call.body["msisdn"] as? String
            val password = call.body["password"] as? String
            when {
                msisdn.isNullOrBlank() || password.isNullOrBlank() -> b.error(400, "INVALID_REQUEST", "msisdn and password are needed")
                b.accounts.containsKey(msisdn) -> b.error(409, "MSISDN_ALREADY_EXISTS", "Already registered")
                call.body["email"] != null && b.accounts.values.any { it.email == call.body["email"] } ->
                    b.error(409, "EMAIL_ALREADY_EXISTS", "E-mail already registered")
                call.body["uuid"] != null && b.accounts.values.any { it.uuid == call.body["uuid"] } ->
                    b.error(409, "UUID_ALREADY_USED", "Device already registered")
                else -> {
                    b.accounts[msisdn] = Backend.Account(msisdn, password, call.body["uuid"] as? String ?: "", call.body["email"] as? String)
                    call.body["commercialOptions"]?.let { consents[msisdn] = it }
                    b.ok()
                }
            }
        }
        b.route("POST", "$RETAIL/byod/msisdn/verify") { call ->
            val msisdn = call.body["msisdn"] as? String
            val account = b.accounts[msisdn]
            if (!otpMatches(b, msisdn, call.body["otp"])) b.error(400, "OTP_VERIFICATION_FAILED", "Wrong code")
            else {
                b.otps.remove(msisdn)
                val session = account?.let { UUID.randomUUID().toString().also { s -> b.sessions[s] = it.msisdn } }
                b.ok(mapOf("uuid" to call.body["uuid"], "msisdn" to msisdn, "playerLevel" to "BASIC",
                    "externalLoyalty" to (account?.loyalty ?: false)),
                    headers = session?.let { mapOf("Set-Cookie" to "SESSION=$it; Path=/") } ?: emptyMap())
            }
        }
        b.route("PUT", "$RETAIL/byod/players/uuid") { call ->
            val account = b.accounts[call.body["msisdn"] as? String]
            when {
                !otpMatches(b, account?.msisdn, call.body["otp"]) -> b.error(400, "OTP_VERIFICATION_FAILED", "Wrong code")
                else -> { account!!.uuid = call.body["uuid"] as? String ?: account.uuid; b.otps.remove(account.msisdn); b.ok() }
            }
        }
    }

    private fun otpMatches(b: Backend, msisdn: String?, otp: Any?): Boolean =
        msisdn != null && otp != null && b.otps[msisdn] == otp
}
