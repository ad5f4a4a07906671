/*
 * Models the version response, reading the update type from JSON key "u" alongside a nullable url.
 */
package gr.dorberen.store.data.splash.versioning.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteVersionResponse(

    @Json(name = "u")
    val updateType: Int?,
    val url: String?,
)
