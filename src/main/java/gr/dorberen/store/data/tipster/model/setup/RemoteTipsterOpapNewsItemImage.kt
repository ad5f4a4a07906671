/*
 * Wraps one image reference that holds only a nullable url string.
 */
package gr.dorberen.store.data.tipster.model.setup

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterOpapNewsItemImage(val url: String?)
