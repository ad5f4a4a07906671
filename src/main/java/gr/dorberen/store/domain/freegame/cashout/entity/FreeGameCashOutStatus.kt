/*
 * Cash-out statuses: one success and three expiry or limit cases. @Keep preserves their names.
 */
package gr.dorberen.store.domain.freegame.cashout.entity

import androidx.annotation.Keep

@Keep
enum class FreeGameCashOutStatus {
    SUCCESS,
    EXPIRED,
    MAX_WINNERS_REACHED,
    DAILY_BUDGET_REACHED,
}
