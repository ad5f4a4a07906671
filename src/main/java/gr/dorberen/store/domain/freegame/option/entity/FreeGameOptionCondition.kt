/*
 * Option conditions: won, lost, two limit cases and expiry. @Keep retains the constant names.
 */
package gr.dorberen.store.domain.freegame.option.entity

import androidx.annotation.Keep

@Keep
enum class FreeGameOptionCondition {
    WON,
    LOST,
    DAILY_BUDGET_REACHED,
    MAX_WINNERS_REACHED,
    EXPIRED
}
