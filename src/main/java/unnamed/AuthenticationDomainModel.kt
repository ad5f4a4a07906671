/*
 * Holds one login result: the access token, the refresh token and their expiry time.
 */
package unnamed

import java.util.Date

class AuthenticationDomainModel(
    val accessToken: String,
    val refreshToken: String,
    val expirationDate: Date
)
