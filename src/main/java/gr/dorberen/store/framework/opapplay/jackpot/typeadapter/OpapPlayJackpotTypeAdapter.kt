/*
 * Moshi adapter that maps capitalized jackpot names to OpapPlayJackpotType, returning null for any
 * other string.
 */
package gr.dorberen.store.framework.opapplay.jackpot.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.opapplay.jackpot.entity.OpapPlayJackpotType

class OpapPlayJackpotTypeAdapter {

    @FromJson
    fun fromJson(value: String): OpapPlayJackpotType? {
        // Matching is case-sensitive: GOLD in upper case decodes to null, and only Gold matches.
        return when (value) {
            "Gold" -> OpapPlayJackpotType.GOLD
            "Silver" -> OpapPlayJackpotType.SILVER
            "Bronze" -> OpapPlayJackpotType.BRONZE
            else -> null
        }
    }
}
