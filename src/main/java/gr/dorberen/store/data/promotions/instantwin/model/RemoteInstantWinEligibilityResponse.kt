/*
 * Holds the single optional eligibility flag read from an instant-win eligibility JSON response.
 */
package gr.dorberen.store.data.promotions.instantwin.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteInstantWinEligibilityResponse(
    @Json(name = "eligible")
    val eligible: Boolean?,
)
