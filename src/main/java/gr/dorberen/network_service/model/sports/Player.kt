/*
 * Player info holding an optional username from JSON key "username".
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Player(@Json(name = "username") val username: String? = null)
