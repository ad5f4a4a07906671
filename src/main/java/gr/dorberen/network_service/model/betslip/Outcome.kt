/*
 * Holds an outcome's event, market, class, category and type names and references, together with
 * prices, places, runner number, result and accaLockInfo. Moshi reads these from JSON keys with
 * the same names. Every property is nullable and defaults to null, so a missing key and an
 * explicit JSON null both leave the field null, and no value is checked for being present.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.myBets.AccaLockInfo

/**
 * generateAdapter = true asks Moshi for a generated adapter. prices, places and accaLockInfo are
 * parsed by the adapters Moshi supplies for lists of BetSlipPrice, lists of Int and AccaLockInfo.
 */
@JsonClass(generateAdapter = true)
data class Outcome (
    @Json(name = "categoryName") val categoryName: String? = null,
    @Json(name = "categoryRef") val categoryRef: String? = null,
    @Json(name = "className") val className: String? = null,
    @Json(name = "classRef") val classRef: String? = null,
    @Json(name = "eventName") val eventName: String? = null,
    @Json(name = "eventRef") val eventRef: String? = null,
    @Json(name = "id") val id: String? = null,
    @Json(name = "isActive") val isActive: Boolean? = null,
    @Json(name = "marketName") val marketName: String? = null,
    @Json(name = "marketGroupCode") val marketGroupCode: String? = null,
    @Json(name = "marketRef") val marketRef: String? = null,
    @Json(name = "maxAccumulator") val maxAccumulator: Int? = null,
    @Json(name = "minAccumulator") val minAccumulator: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "prices") val prices: List<BetSlipPrice>? = null,
    @Json(name = "typeName") val typeName: String? = null,
    @Json(name = "typeRef") val typeRef: String? = null,
    @Json(name = "outcomeRef") val outcomeRef: String? = null,
    @Json(name = "meaningCode") val meaningCode: String? = null,
    @Json(name = "result") val result: String? = null,
    @Json(name = "eventLiveNow") val eventLiveNow: Boolean? = null,
    @Json(name = "startDate") val startDate: String? = null,
    @Json(name = "places") val places: List<Int>? = null,
    @Json(name = "runnerNumber") val runnerNumber: Int? = null,
    @Json(name = "accaLockInfo") val accaLockInfo: AccaLockInfo? = null,
)
