package unnamed

import gr.dorberen.network_open_id.network.model.authentication.AuthenticationApiResponse
import java.util.Date

/**
 * The OpenID token answer as the login keeps it: the access token expires expires_in seconds from
 * now. An answer without both tokens or an expiry is reported through deserialisationError and
 * maps to blank tokens with DateDefaults.emptyDate(), which the login treats as a failure.
 */
class AuthenticationDomainMapper {
    fun map(response: AuthenticationApiResponse, deserialisationError: () -> Unit): AuthenticationDomainModel {
        val seconds = response.expiresIn?.toLongOrNull()
        if (response.accessToken.isNullOrEmpty() || response.refreshToken.isNullOrEmpty() || seconds == null) {
            deserialisationError()
            return AuthenticationDomainModel("", "", DateDefaults.emptyDate())
        }
        return AuthenticationDomainModel(response.accessToken, response.refreshToken, Date(System.currentTimeMillis() + seconds * 1000))
    }
}
