/*
 * Wraps a nullable list of column items read from key "columnItem".
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteColumnsSideBets(
    val columnItem: List<RemoteColumnItem>?,
)
