/*
 * Lists rewards tiers from BRONZE to PLATINUM, with UNKNOWN declared first.
 */
package gr.dorberen.store.domain.opapplay.entity

import androidx.annotation.Keep

@Keep
enum class OpapPlayRewardsTierType {
    UNKNOWN,
    BRONZE,
    SILVER,
    GOLD,
    PLATINUM,
}
