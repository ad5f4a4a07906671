/*
 * Holds one news article as parsed from JSON. Every property is nullable, so a key that is missing
 * or null leaves that property null instead of failing the parse. The main category and each
 * subcategory are RemoteNewsCategory objects.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteNewItem(
    val articleId: String?,
    val category: RemoteNewsCategory?,
    val mainMedia: RemoteNewsMainMedia?,
    val content: String?,
    val featured: Boolean?,
    val fullScreenBackgroundWithoutCurve: Boolean?,
    val locale: String?,
    val mobile: Boolean?,
    val publishDate: String?,
    val quote: String?,
    val read: Boolean?,
    val see: Boolean?,
    val shortTitle: String?,
    val subCategories: List<RemoteNewsCategory>?,
    val subTitle: String?,
    val tags: List<String>?,
    val title: String?,
    val topStory: Boolean?,
    val urlTitle: String?,
    val viewCount: Long?,
    val backgroundColor: String?
)
