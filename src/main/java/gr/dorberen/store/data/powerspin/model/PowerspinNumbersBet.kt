/*
 * Holds a requested count and a list of selected numbers, each with a default for when it is
 * absent.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerspinNumbersBet(
    val requested: Int = 0,
    val selection: List<Int> = emptyList(),
)
