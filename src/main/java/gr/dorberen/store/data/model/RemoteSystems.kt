/*
 * Holds a nullable id and a nullable list of integer indices.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSystems(
	val id: Int?,
	val index: List<Int>?
)
