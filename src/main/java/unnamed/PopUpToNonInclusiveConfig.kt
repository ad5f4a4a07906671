/*
 * Makes popUpTo non-inclusive, so the target destination itself stays on the back stack.
 */
package unnamed

import androidx.navigation.PopUpToBuilder

object PopUpToNonInclusiveConfig : (PopUpToBuilder) -> Unit {
    fun configurePopUp(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = false
    }

    override fun invoke(sheetState: PopUpToBuilder) = configurePopUp(sheetState)
}
