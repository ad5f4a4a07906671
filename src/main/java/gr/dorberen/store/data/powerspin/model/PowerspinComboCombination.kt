/*
 * JSON-mapped pair of an integer id and a mutable list of ints.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerspinComboCombination (

    val id: Int = 0,
    val index: MutableList<Int> = mutableListOf(),

)
