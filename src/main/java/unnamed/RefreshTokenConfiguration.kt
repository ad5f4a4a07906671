/*
 * Immutable data class of four strings; equality compares all four values.
 */
package unnamed

data class RefreshTokenConfiguration(
    val contentType: String,
    val clientId: String,
    val grantType: String,
    val clientSecret: String
)
