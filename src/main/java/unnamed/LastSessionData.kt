/*
 * Last-session details; every field defaults to an empty string or false.
 */
package unnamed

data class LastSessionData(
	val ip: String = "",
	val loginTime: String = "",
	val isInactiveTimeout: Boolean = false,
	val sessionId: String = "",
	val sessionTime: String = ""
)
