/*
 * Models one betslip leg as exchanged in JSON. Only documentId, options and outcomes lack a
 * default, so every other key may be absent when the object is read.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.network_service.model.myBets.AccaLockInfo

@JsonClass(generateAdapter = true)
data class Leg(
        @Json(name = "documentId") val documentId: String?,
        @Json(name = "options") val options: LegOptions?,
        @Json(name = "optionsAvailable") val optionsAvailable: LegOptionsAvailable? = null,
        @Json(name = "outcomes") val outcomes: List<Outcome>?,
        @Json(name = "originalDocumentRef") val originalDocumentRef: String? = null,
        @Json(name = "lineCombinations") val lineCombinations: List<LineCombination>? = null,
        @Json(name = "accaLockInfo") val accaLockInfo: AccaLockInfo? = null
)
