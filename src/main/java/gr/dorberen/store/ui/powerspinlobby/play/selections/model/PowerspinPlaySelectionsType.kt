/*
 * Enum listing the two Powerspin play selection kinds: bet cost and consecutive draws.
 */
package gr.dorberen.store.ui.powerspinlobby.play.selections.model

import androidx.annotation.Keep

@Keep
enum class PowerspinPlaySelectionsType {
    BET_COST,
    CONSECUTIVE_DRAWS
}
