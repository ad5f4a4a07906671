/*
 * Holds one launcher entry with six nullable string fields, mFmt, cdnId, launcherType,
 * playerAlias, audioLang and launcherURL, each bound to the JSON key of the same name.
 */
package gr.dorberen.network_service.model.performfeed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamLauncher(
    @Json(name = "mFmt")
    val mFmt: String?,
    @Json(name = "cdnId")
    val cdnId: String?,
    @Json(name = "launcherType")
    val launcherType: String?,
    @Json(name = "playerAlias")
    val playerAlias: String?,
    @Json(name = "audioLang")
    val audioLang: String?,
    @Json(name = "launcherURL")
    val launcherURL: String?
)
