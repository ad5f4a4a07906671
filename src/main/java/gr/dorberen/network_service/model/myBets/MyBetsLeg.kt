package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.network_service.model.betslip.LegOptions

/**
 * API Model representing a leg within a user's bet.
 *
 * @property documentId The ID of the document associated with this leg.
 * @property options The options of this leg.
 * @property outcomes The outcomes of this leg.
 * @property accaLockInfo Acca lock information for this leg.
 */
@JsonClass(generateAdapter = true)
data class MyBetsLeg(
    @Json(name = "documentId") val documentId: String?,
    @Json(name = "options") val options: LegOptions?,
    @Json(name = "outcomes") val outcomes: List<MyBetsOutCome>?,
    @Json(name = "accaLockInfo") val accaLockInfo: AccaLockInfo?
)
