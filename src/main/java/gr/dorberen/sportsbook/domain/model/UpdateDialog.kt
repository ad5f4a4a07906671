package gr.dorberen.sportsbook.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents an update dialog in the application.
 *
 * @property body The body of the dialog, in both English and Greek.
 * @property button The text for the button in the dialog, in both English and Greek.
 * @property header The header of the dialog, in both English and Greek.
 */
@JsonClass(generateAdapter = true)
data class UpdateDialog(
    @Json(name = "body") val body: LocalizedText?,
    @Json(name = "button") val button: LocalizedText?,
    @Json(name = "header") val header: LocalizedText?
)
