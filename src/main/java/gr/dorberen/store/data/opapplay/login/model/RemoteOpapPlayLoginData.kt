/*
 * Holds a security token and a login attempt count, kept as a nullable Long here rather than the
 * Int used in the error data.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayLoginData(
    val securityToken: String?,
    val loginAttempts: Long?,
)
