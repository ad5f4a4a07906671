/*
 * Holds one Eurojackpot panel's number selection for JSON, with every field defaulted.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EurojackpotPanel(
    val requested: Int = 1,
    val selection: List<Int> = emptyList(),
    val quickPick: Boolean = false,
)
