/*
 * Wraps the nullable list of per-number items under numInfoBonusRepeats.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteNumberBonusRepeats(
        val numInfoBonusRepeats: List<RemoteNumberItem>?
)
