/*
 * One page of news items with paging flags and a total count, all nullable.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteNewsPost(
    val firstPage: Boolean?,
    val items: List<RemoteNewItem>?,
    val itemsTotalCount: Long?,
    val lastPage: Boolean?
)
