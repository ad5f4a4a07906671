package unnamed

import gr.dorberen.live_serv.network.config.LiveServConfiguration
import gr.dorberen.network_service.config.CmsServiceConfiguration
import java.util.UUID

/**
 * Creates the Network config which will be used for the network calls
 */
class NetworkConfigProvider {

    /**
     * Both getters build a new configuration on every access.
     */
    val cmsConfig: CmsServiceConfiguration
        get() = CmsServiceConfigProvider.createCmsServiceConfiguration()

    val liveServConfig: LiveServConfiguration
        get() = LiveServConfigProvider.createLiveServConfiguration()

    /**
     * Defines the base url for the network calls.
     */
    fun getBaseUrl(openIdNetworkConfiguration: OpenIdNetworkConfiguration): String {
        return backendUrl("https://api.shop.example")
    }

    /**
     * Defines the config for oauth
     */
    fun createAuthConfig(openIdNetworkConfiguration: OpenIdNetworkConfiguration): AuthorizationRequest2 {
        val scopes = ScopeRegistry.scopes
        val authConfig = AuthorizationRequest(
            authenticationBaseURL = backendUrl("https://iam.shop.example/iam-service/auth/realms/openengage/protocol/openid-connect/auth?"),
            authenticationRedirectURL = "https://localhost:8080/",
            authenticationRedirectUrlParams = "",
            clientId = "YOUR_CLIENT_ID",
            scopes = scopes,
            stateValue = UUID.randomUUID().toString(),
            onceValue = UUID.randomUUID().toString()
        )
        return authConfig
    }

    /**
     * The login config. This is for the api call for the user authentication
     */
    fun createLoginConfig(): RefreshTokenAuthentication {
        // Arguments are positional, so their order must match the constructor. The redirect URL
        // must equal the one in createAuthConfig, as OAuth 2.0 requires for the code exchange.
        return RefreshTokenAuthentication(
            "YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET",
            "authorization_code",
            "https://localhost:8080/"
        )
    }

    /**
     * Token refresh config.
     */
    fun createTokenConfig(): RefreshTokenConfiguration {
        // A refresh_token grant sent as form-urlencoded, as OAuth 2.0 token requests require.
        // Argument order is positional.
        return RefreshTokenConfiguration(
            "application/x-www-form-urlencoded",
            "YOUR_CLIENT_ID",
            "refresh_token",
            "YOUR_CLIENT_SECRET"
        )
    }
}
