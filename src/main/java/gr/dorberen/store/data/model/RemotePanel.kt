/*
 * Pairs a nullable requested Int with a nullable list of selected Ints.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePanel(
    val requested: Int?,
    val selection: List<Int>?
)
