/*
 * Wraps one news post together with a total count that arrives as a string.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteNewsData(
    val post: RemoteNewsPost?,
    val totalCount: String?
)
