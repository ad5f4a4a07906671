/*
 * Holds the nickname-check reply, read from the JSON keys code and already_exists, both nullable
 * Int.
 */
package gr.dorberen.store.data.tipster.model.onboarding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteTipsterNicknameResponse(
    val code: Int?,
    @Json(name = "already_exists")
    val alreadyExists: Int?
)
