/*
 * Carries bonus data read from JSON; every property is nullable, so an absent key becomes null.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteKinoBonus(
    val bonus: Int?,

    val disappearanceNumbersOrder: List<Int>?,

    val disappearanceMs: Int?,
)
