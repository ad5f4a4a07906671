/*
 * Holds a user id and username from JSON, each empty when its key is missing.
 */
package gr.dorberen.login.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDetails(
    @Json(name = "id")
    val id: String = "",
    @Json(name = "username")
    val username: String = ""
)
