/*
 * Holds the nullable list of voters decoded from the JSON key voters.
 */
package gr.dorberen.store.data.tipster.model.favorites

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterFavoriteUsersResponse(
    val voters: List<RemoteTipsterVoter>?,
)
