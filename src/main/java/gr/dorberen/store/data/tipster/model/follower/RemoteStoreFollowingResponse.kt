/*
 * Carries an optional integer following count parsed from JSON.
 */
package gr.dorberen.store.data.tipster.model.follower

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteStoreFollowingResponse(
    val following: Int?
)
