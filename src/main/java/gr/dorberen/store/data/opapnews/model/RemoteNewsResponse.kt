/*
 * Wraps a top-level JSON object whose only known key is data.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteNewsResponse(
    val data: RemoteNewsData?
)
