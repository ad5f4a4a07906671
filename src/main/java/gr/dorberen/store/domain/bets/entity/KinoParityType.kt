/*
 * The three parity choices for a KinoBet parity side bet.
 */
package gr.dorberen.store.domain.bets.entity

import androidx.annotation.Keep

@Keep
enum class KinoParityType {
    DRAW,
    ODDS,
    EVENS
}
