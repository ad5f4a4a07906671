/*
 * Holds one news category or subcategory, with every field nullable.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteNewsCategory(
    val categoryUrl: String?,
    val color: String?,
    val id: String?,
    val name: String?
)
