package unnamed

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/** Safe Args directions (written by hand) of the Powerspin saved bets, with the member PowerspinSavedBetsViewModel uses. */
object SavedBetsDirections {

    /** Edit a saved bet (editBet). */
    fun editBet(): NavDirections = ActionOnlyNavDirections(R.id.editBet)
}
