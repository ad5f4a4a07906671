/*
 * Top-level search reply: a nullable code plus nullable nickname and store result lists.
 */
package gr.dorberen.store.data.tipster.model.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteTipsterSearchResponse(
    val code: Int?,
    val nicknames: List<RemoteTipsterSearchItem>?,
    val stores: List<RemoteTipsterSearchItem>?,
)
