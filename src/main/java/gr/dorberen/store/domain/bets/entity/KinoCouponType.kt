/*
 * Chooses which cost routine and multiplier list KinoBet uses.
 */
package gr.dorberen.store.domain.bets.entity

import androidx.annotation.Keep

@Keep
enum class KinoCouponType {
    NORMAL,
    SIDEBETS_PARITY,
    SIDEBETS_COLUMNS
}
