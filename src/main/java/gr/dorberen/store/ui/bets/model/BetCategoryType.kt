/*
 * Lists the bet tabs, each with a title string and a navigation destination id; entry order sets
 * the ordinal used as the tab index.
 */
package gr.dorberen.store.ui.bets.model

import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import gr.dorberen.store.R

@Keep
enum class BetCategoryType(@StringRes val titleRes: Int, @IdRes val destinationRes: Int, ) {
    History(R.string.my_bets_history, R.id.betHistoryFragment),
    Winning(R.string.my_bets_winning, R.id.winningBetsFragment),
    Open(R.string.my_bets_open, R.id.openBetsFragment),
    Saved(R.string.my_bets_saved, R.id.savedBetsFragment)
}
