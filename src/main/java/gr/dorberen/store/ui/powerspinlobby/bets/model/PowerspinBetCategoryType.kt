/*
 * Pairs each bets category with a string resource for its card title and the navigation
 * destination id it belongs to.
 */
package gr.dorberen.store.ui.powerspinlobby.bets.model

import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import gr.dorberen.store.R

@Keep
enum class PowerspinBetCategoryType(@StringRes  val titleRes: Int, @IdRes val destinationRes: Int) {
    History(R.string.lobby_bets_action_my_bets_taxed_card_title, R.id.powerspin_history_bets),
    Winning(R.string.lobby_bets_action_my_bets_not_taxed_card_title, R.id.powerspin_winning_bets),
    Open(R.string.lobby_bets_action_my_bets_open_card_title, R.id.powerspin_open_bets),
    Saved(R.string.lobby_bets_action_my_bets_saved_card_title, R.id.powerspin_saved_bets)
}
