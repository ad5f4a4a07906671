/*
 * Models one selection of a placed bet as read from JSON: its category, class, event, market and
 * type names with their references, plus prices, result, start date, runner number, places,
 * adjustments and acca lock info.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.betslip.BetSlipPrice

@JsonClass(generateAdapter = true)
data class OutcomeDetails(

    @Json(name = "adjustments")
    val adjustments: List<Adjustment>?,

    @Json(name = "categoryName")
    val categoryName: String?,

    @Json(name = "categoryRef")
    val categoryRef: String?,

    @Json(name = "className")
    val className: String?,

    @Json(name = "classRef")
    val classRef: String?,

    @Json(name = "eventName")
    val eventName: String?,

    @Json(name = "eventRef")
    val eventRef: String?,

    @Json(name = "id")
    val id: String?,

    @Json(name = "marketName")
    val marketName: String?,

    @Json(name = "marketRef")
    val marketRef: String?,

    @Json(name = "name")
    val name: String?,

    @Json(name = "prices")
    val prices: List<BetSlipPrice>?,

    @Json(name = "result")
    val result: String?,

    @Json(name = "startDate")
    val startDate: String?,

    @Json(name = "typeName")
    val typeName: String?,

    @Json(name = "typeRef")
    val typeRef: String?,

    @Json(name = "runnerNumber")
    val runnerNumber: Int?,

    @Json(name = "places")
    val places: List<Int>?,

    @Json(name = "accaLockInfo")
    val accaLockInfo: AccaLockInfo?
)
