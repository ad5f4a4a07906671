/*
 * Holds two nullable Long counts, columns and wagers, mapped from JSON by Moshi.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteWagerStatistics (
      val columns : Long?,
      val wagers : Long?,
)
