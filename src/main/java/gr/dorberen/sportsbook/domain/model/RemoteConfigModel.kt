package gr.dorberen.sportsbook.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a remote configuration model for controlling application behavior.
 *
 * @param minimumVersion The minimum required application version.
 * @param latestVersion The latest available application version.
 * @param updateDownloadLink The download link for the latest application version.
 * @param updateDialog The update dialog to display to the user.
 */
@JsonClass(generateAdapter = true)
data class RemoteConfigModel(
    @Json(name = "minimumVersion") val minimumVersion: String?,
    @Json(name = "latestVersion") val latestVersion: String?,
    @Json(name = "updateDownloadLink") val updateDownloadLink: String?,
    @Json(name = "updateDialog") val updateDialog: UpdateDialog?
) {
    /**
     * This gives the same layout as the data-class default. Null fields print as "null", e.g.
     * RemoteConfigModel(minimumVersion=null, latestVersion=null, updateDownloadLink=null,
     * updateDialog=null).
     */
    override fun toString(): String {
        return "RemoteConfigModel(minimumVersion=" + minimumVersion + ", latestVersion=" + latestVersion +
            ", updateDownloadLink=" + updateDownloadLink + ", updateDialog=" + updateDialog + ")"
    }
}
