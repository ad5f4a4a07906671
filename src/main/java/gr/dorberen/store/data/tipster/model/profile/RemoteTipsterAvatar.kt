/*
 * Avatar entry with nullable id and url strings, compared by value.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterAvatar(
    val id: String?,
    val url: String?
)
