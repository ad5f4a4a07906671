package unnamed

import java.util.UUID

/**
 * An authorization request that builds the authentication URL from its values.
 */
class AuthorizationRequest(
    authenticationBaseURL: String,
    authenticationRedirectURL: String,
    authenticationRedirectUrlParams: String,
    clientId: String,
    scopes: List<String>,
    onceValue: String?,
    stateValue: String = UUID.randomUUID().toString(),
    responseTypeValue: String = "code",
    promptValue: String = "none"
) : AuthorizationRequest2(
    authenticationBaseURL,
    authenticationRedirectURL,
    authenticationRedirectUrlParams,
    clientId,
    stateValue,
    scopes,
    onceValue,
    responseTypeValue,
    promptValue
) {

    /**
     * Builds the authentication URL from the values of this request.
     *
     * @return Built auth url
     */
    override fun getAuthUrl(): String {
        // Every scope is joined with a space after a single "&scope=" prefix, so ["openid",
        // "profile"] gives "&scope=openid profile". An empty list still yields "&scope=".
        val scopeString = scopes.joinToString(prefix = "&scope=", separator = " ")

        // A null onceValue drops the nonce parameter entirely.
        val nonce = if (onceValue != null) "&nonce=$onceValue" else ""

        // No delimiter is added before response_type, so the base URL must already end with its
        // query separator.
        return authenticationBaseURL +
            "response_type=" +
            responseTypeValue +
            "&client_id=" + clientId +
            nonce +
            "&redirect_uri=" + authenticationRedirectURL + authenticationRedirectUrlParams +
            "&state=" + stateValue +
            "&prompt=" + promptValue +
            scopeString
    }
}
