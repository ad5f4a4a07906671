/*
 * Wraps an optional list of follower items read from JSON.
 */
package gr.dorberen.store.data.tipster.model.follower

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteTipsterFollowersResponse(
    val followers: List<RemoteTipsterFollowerItem>?
)
