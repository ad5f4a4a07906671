/*
 * Jackpot levels; OpapPlayJackpotTypeAdapter maps them from capitalized strings such as Gold.
 */
package gr.dorberen.store.domain.opapplay.jackpot.entity

import androidx.annotation.Keep

@Keep
enum class OpapPlayJackpotType {
    GOLD,
    SILVER,
    BRONZE,
}
