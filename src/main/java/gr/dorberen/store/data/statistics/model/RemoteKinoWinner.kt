/*
 * One winner entry, with every field nullable, so absent JSON keys decode as null.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteKinoWinner(
        val winComb: String?,
        val winAmount: Double?,
        val area: String?,
        val dt: String?
)
