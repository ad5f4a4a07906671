/*
 * Pairs an optional list of followed items with optional notifier strings.
 */
package gr.dorberen.store.data.tipster.model.follower

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteTipsterFollowingResponse(
    val following: List<RemoteTipsterFollowerItem>?,
    val notifiers: List<String>?,
)
