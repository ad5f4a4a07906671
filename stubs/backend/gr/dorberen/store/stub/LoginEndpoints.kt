package gr.dorberen.store.stub

import java.util.UUID

/**
 * The stand-in's login endpoint (unnamed/OnboardingApi.kt createSession under retailapi.example),
 * answering with the error ids that LoginUseCase maps to its messages: an unknown number is
 * CUSTOMER_NOT_FOUND, a wrong password INVALID_USER_PASSWORD, another device's uuid UUID_INVALID.
 * Password reset (PUT byod/players/password) is the one of [Endpoints].
 */
object LoginEndpoints {
    private const val RETAIL = "retailapi.example"

    fun install(b: Backend) {
        b.route("POST", "$RETAIL/byod/session") { call ->
            val account = b.accounts[call.body["msisdn"] as? String]
            val uuid = call.body["uuid"] as? String
            when {
                account == null -> b.error(404, "CUSTOMER_NOT_FOUND", "No account for this number")
                account.password != call.body["password"] -> b.error(401, "INVALID_USER_PASSWORD", "Wrong password")
                !uuid.isNullOrEmpty() && account.uuid.isNotEmpty() && account.uuid != uuid ->
                    b.error(400, "UUID_INVALID", "Another device")
                else -> {
                    val session = UUID.randomUUID().toString()
                    b.sessions[session] = account.msisdn
                    b.ok(headers = mapOf("Set-Cookie" to "SESSION=$session; Path=/"))
                }
            }
        }
    }
}
