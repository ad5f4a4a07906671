/*
 * Holds the optional teams list read from a JSON response body.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteTipsterTeamsResponse(
    val teams: List<RemoteTipsterTeam>?,
)
