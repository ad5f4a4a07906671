/*
 * Sets inclusive to false, so the popUpTo target stays on the back stack.
 */
package unnamed

import androidx.navigation.PopUpToBuilder

internal object PopUpToNonInclusive : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        scope(builder)
    }
    fun scope(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = false
    }
}
