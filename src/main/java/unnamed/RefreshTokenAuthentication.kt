package unnamed

/** The client credentials, grant type and redirect URI of the OpenID code exchange (NetworkConfigProvider's login config). */
class RefreshTokenAuthentication(
    val clientId: String,
    val clientSecret: String,
    val grantType: String,
    val redirectUri: String,
)
