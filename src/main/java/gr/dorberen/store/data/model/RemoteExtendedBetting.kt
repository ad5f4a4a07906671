/*
 * Groups three nullable lists: system entries plus two lists of plain Int values.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteExtendedBetting(
    val systems: List<RemoteSystems>?,
    val additionalRequested: List<Int>?,
    val betTypes: List<Int>?
)
