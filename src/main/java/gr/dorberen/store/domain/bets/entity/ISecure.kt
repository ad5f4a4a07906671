/*
 * Holds optional hashes and random numbers for a bet and renders the numbers as digits.
 */
package gr.dorberen.store.domain.bets.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ISecure(
    val hashes: List<Long>? = null,
    val randomNumbers: List<Int>? = null
) {
    /**
     * Pads each number to ten characters and joins them, so [42, 7] gives "00000000420000000007".
     * A null list gives an empty string.
     */
    fun toDigitString(): String {
        return randomNumbers?.joinToString(separator = "") {
            it.toString().padStart(10, '0')
        } ?: ""
    }

}
