/*
 * Holds the inputs of an authorization request, with state and once values optional; each subclass
 * builds the URL through getAuthUrl.
 */
package unnamed

abstract class AuthorizationRequest2(
  val authenticationBaseURL: String,
  val authenticationRedirectURL: String,
  val authenticationRedirectUrlParams: String,
  val clientId: String,
  val stateValue: String?,
  val scopes: List<String>,
  val onceValue: String?,
  val responseTypeValue: String,
  val promptValue: String,
) {
  abstract fun getAuthUrl(): String
}
