/*
 * Pairs an optional news item with its optional like count.
 */
package gr.dorberen.store.data.tipster.model.setup

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterNewsItem(
    val item: RemoteTipsterOpapNewsItem?,
    val likes: Long?,
)
