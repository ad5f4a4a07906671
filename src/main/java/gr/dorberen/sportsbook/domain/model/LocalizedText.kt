package gr.dorberen.sportsbook.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a localized text object, which contains text in multiple languages.
 *
 * @param englishText The text in English.
 * @param greekText The text in Greek.
 */
@JsonClass(generateAdapter = true)
data class LocalizedText(
    @Json(name = "en") val englishText: String?,
    @Json(name = "el") val greekText: String?
)
