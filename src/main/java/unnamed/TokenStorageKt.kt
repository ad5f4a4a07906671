/*
 * Saves a token response's tokens and, when it can be read, the access token's JWT expiry.
 */
package unnamed

import com.auth0.android.jwt.JWT
import gr.dorberen.login.network.model.TokenResponse
import timber.log.Timber

fun TokenResponse.saveTokens(
    loginStorageUseCaseImpl: LoginStorage
) {
    loginStorageUseCaseImpl.setRefreshToken(refreshToken)
    loginStorageUseCaseImpl.saveAccessToken(accessToken)
    // The tokens are saved before parsing, so a malformed token leaves them stored and only the
    // expiry is skipped; the exception is logged, not rethrown.
    try {
        if (accessToken.isNotEmpty()) {
            val jwtToken = JWT(accessToken)
            val expDate = jwtToken.expiresAt
            if (expDate != null) {
                loginStorageUseCaseImpl.setTokenExpirationDate(expDate)
            }
        }
    } catch (ex: Exception) {
        Timber.tag("EXCEPTION").d(ex, "EXCEPTION")
    }
}
