/*
 * Holds a panel's requested value and selection list, each defaulted when omitted.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KinoPanel(
    val requested: Int = 1,
    val selection: List<Int> = emptyList()
)
