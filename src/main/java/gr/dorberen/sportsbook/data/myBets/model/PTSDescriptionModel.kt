/*
 * Moshi data model for a description with an optional list of bet strings and optional list of
 * selections.
 */
package gr.dorberen.sportsbook.data.myBets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PTSDescriptionModel(
    @Json(name = "bets")
    val bets: List<String>?,

    @Json(name = "selections")
    val selections: List<Selection>?
)
