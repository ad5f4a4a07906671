package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property documentId is "legDocumentId"
 * @property options is "legOptions"
 * @property optionsAvailable is "legOptionsAvailable"
 * @property outcomes is "legOutcomes"
 * @property originalDocumentRef is "legoriginalDocumentRef"
 */
@JsonClass(generateAdapter = true)
data class LegModel(
    @Json(name = "legDocumentId")
    val documentId: String = "",
    @Json(name = "legOptions")
    val options: LegOptionsModel = LegOptionsModel(),
    @Json(name = "legOptionsAvailable")
    val optionsAvailable: LegOptionsAvailableModel = LegOptionsAvailableModel(),
    @Json(name = "legOutcomes")
    val outcomes: List<OutcomeModel> = emptyList(),
    @Json(name = "legoriginalDocumentRef")
    val originalDocumentRef: String = ""
)
