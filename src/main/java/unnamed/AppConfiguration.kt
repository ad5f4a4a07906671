/*
 * Holds app and game identifiers, several base URLs and an optional AuthorizationRequest2 value.
 */
package unnamed

class AppConfiguration(
    val appId: String,
    val gameId: String,
    val baseUrlUat: String,
    private val baseUrlUatNew: String,
    val baseUrlLive: String,
    val baseUrlStage: String,
    val basePamAuthenticationConfiguration: AuthorizationRequest2?
)
