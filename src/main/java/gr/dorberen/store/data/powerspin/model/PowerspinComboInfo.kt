/*
 * JSON-mapped set of optional lists, combo combinations, bet type ints and additional requested
 * ints, all defaulting to null.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerspinComboInfo (

    val systems: List<PowerspinComboCombination>? = null,
    val betTypes: List<Int>? = null,
    val additionalRequested: List<Int>? = null,

)
