/*
 * Holds the credentials and remember-me flag sent in a login request.
 */
package gr.dorberen.store.data.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
  val uuid: String,
  val msisdn: String,
  val password: String,
  val rememberMe: Boolean
)
