/*
 * Wraps a nullable list of big-win entries stored under bigWin.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteKino(
    val bigWin: List<RemoteKinoWinner>?
)
