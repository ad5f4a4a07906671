/*
 * Holds one bet-slip outcome as Moshi reads it from JSON. Each property maps a prefixed "outcome"
 * key, except runnerNumber, places and startDate, which use bare keys. Almost every property has a
 * default, so an absent key yields an empty string, false, zero, an empty list, Venue.UNKNOWN or
 * null.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.Venue

/**
 * runnerNumber is the one property without a default, so Kotlin callers must pass it. description
 * is the only var, and because this is a data class, changing it also changes what equals and
 * hashCode return.
 */
@JsonClass(generateAdapter = true)
data class OutcomeModel(
    @Json(name = "outcomeCategoryName")
    val categoryName: String = "",

    @Json(name = "outcomeCategoryRef")
    val categoryRef: String = "",

    @Json(name = "outcomeClassName")
    val className: String = "",

    @Json(name = "outcomeClassRef")
    val classRef: String = "",

    @Json(name = "outcomeEventName")
    val eventName: String = "",

    @Json(name = "outcomeEventRef")
    val eventRef: String = "",

    @Json(name = "outcomeId")
    val id: String = "",

    @Json(name = "outcomeIsActive")
    val isActive: Boolean = false,

    @Json(name = "outcomeMarketName")
    val marketName: String = "",

    @Json(name = "outcomeMarketRef")
    val marketRef: String = "",

    @Json(name = "outcomeMaxAccumulator")
    val maxAccumulator: Int = 0,

    @Json(name = "outcomeMinAccumulator")
    val minAccumulator: Int = 0,

    @Json(name = "outcomeName")
    val name: String = "",

    @Json(name = "outcomeDescription") var description: String = "",

    @Json(name = "outcomePrices")
    val prices: List<BetSlipPriceModel> = emptyList(),

    @Json(name = "outcomeTypeName")
    val typeName: String = "",

    @Json(name = "outcomeTypeRef")
    val typeRef: String = "",

    @Json(name = "outcomeOutcomeRef")
    val outcomeRef: String = "",

    @Json(name = "outcomeTeamSide")
    val teamSide: Venue = Venue.UNKNOWN,

    @Json(name = "runnerNumber")
    val runnerNumber: Int?,

    @Json(name = "places")
    val places: List<Int>? = null,

    @Json(name = "startDate")
    val startDate: String? = null
)
