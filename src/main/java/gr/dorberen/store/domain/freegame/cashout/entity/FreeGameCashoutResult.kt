/*
 * Two-valued enum, USER or SYSTEM. @Keep keeps its constant names through shrinking.
 */
package gr.dorberen.store.domain.freegame.cashout.entity

import androidx.annotation.Keep

@Keep
enum class FreeGameCashoutResult {
    USER,
    SYSTEM
}
