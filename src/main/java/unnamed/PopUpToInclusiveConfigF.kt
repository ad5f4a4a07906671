/*
 * Sets saveState on a popUpTo so the popped entries' state can be restored later.
 */
package unnamed

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveConfigF : (PopUpToBuilder) -> Unit {
    fun configurePopUp(popUpTo: PopUpToBuilder) {
        popUpTo.saveState = true
    }

    override fun invoke(sheetState: PopUpToBuilder) = configurePopUp(sheetState)
}
