package gr.dorberen.store.stub

import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The sportsbook's backends: its CMS (unnamed/CmsApiService.kt under api.sportsbook.example/cms-os,
 * the sports it offers) and its OpenID server (unnamed/OpenIdService.kt and TokenApi.kt under
 * iam.shop.example): the login page issues a code for a signed-in account ([codes]); the token
 * endpoint exchanges a code once, or a refresh token it issued once, for new tokens.
 */
object SportsEndpoints {
    private const val CMS = "api.sportsbook.example/cms-os"
    private const val IAM = "iam.shop.example/iam-service/auth/realms/openengage/protocol/openid-connect"

    /** The CMS catalogue of sports: name, drill-down tag, content id. */
    val sports = listOf(
        mapOf("sport" to "Football", "drilldownTagId" to 1, "contentId" to 11),
        mapOf("sport" to "Basketball", "drilldownTagId" to 2, "contentId" to 12),
        mapOf("sport" to "Tennis", "drilldownTagId" to 3, "contentId" to 13),
    )

    /** Authorization codes the login page issued, to the msisdn they were issued for. */
    val codes = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()

    fun install(b: Backend) {
        b.route("GET", "$CMS/v1/assets/sports.json") { b.ok(sports) }
        b.route("POST", "$IAM/token") { call ->
            val msisdn = when (call.body["grant_type"]) {
                "authorization_code" -> codes.remove(call.body["code"])
                "refresh_token" -> refreshTokens.remove(call.body["refresh_token"])
                else -> null
            }
            if (msisdn == null) Backend.Answer(400, mapOf("error" to "invalid_grant", "error_description" to "Code not valid"))
            else b.ok(tokens(msisdn))
        }
        b.route("POST", "$IAM/logout") { b.ok(null) }
    }

    private fun tokens(msisdn: String): Map<String, Any> {
        val refresh = UUID.randomUUID().toString()
        refreshTokens[refresh] = msisdn
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val exp = System.currentTimeMillis() / 1000 + 300
        val jwt = listOf("""{"alg":"none"}""", """{"sub":"$msisdn","exp":$exp}""")
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) } + "."
        return mapOf(
            "access_token" to jwt, "expires_in" to "300", "refresh_expires_in" to "1800", "refresh_token" to refresh,
            "token_type" to "Bearer", "session_state" to UUID.randomUUID().toString(), "scope" to "openid",
        )
    }
}
