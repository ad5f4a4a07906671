package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * API Model representing an outcome within a bet leg.
 *
 * @property outcomeRef Reference of this outcome.
 * @property banker Whether this outcome is a banker.
 * @property inRunning Whether this outcome is in running.
 * @property outcomeDetails Details of this outcome.
 */
@JsonClass(generateAdapter = true)
data class MyBetsOutCome(
    @Json(name = "outcomeRef") val outcomeRef: String?,
    @Json(name = "banker") val banker: Boolean?,
    @Json(name = "inRunning") val inRunning: Boolean?,
    @Json(name = "outcomeDetails") val outcomeDetails: OutcomeDetails?
)
